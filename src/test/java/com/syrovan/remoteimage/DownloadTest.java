package com.syrovan.remoteimage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.TestUtil;
import com.syrovan.app.HomeApplication;
import com.syrovan.core.AppManager;
import com.syrovan.utility.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest
{
    static RemoteFileInfo record(String start, String stop)
    {
        RemoteFileInfo info = new RemoteFileInfo();
        info.fileName = "rec.hmv";
        info.startTime = start;
        info.stopTime = stop;
        return info;
    }

    /** A downloaded-record file as the device stand-in writes it. */
    static String file(String name) throws Exception
    {
        String path = ClickUtils.getFilePath(1, name, HomeApplication.appContext);
        FileWriter out = new FileWriter(path);
        out.write("HMV 0 60000\n");
        out.close();
        return path;
    }

    static RemoteDownloadActivity open(String state)
    {
        Intent intent = new Intent().putExtra("download_state", state);
        return Robolectric.buildActivity(RemoteDownloadActivity.class, intent).setup().get();
    }

    static String text(RemoteDownloadActivity a, int id)
    {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp()
    {
        TestUtil.login();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 500);
    }

    @After
    public void tearDown()
    {
        if (RemotePlaybackController.getInstance().isPlaying())
        {
            RemotePlaybackController.getInstance().stopPlayback();
        }
    }

    @Test
    public void downloadShowsProgressAndEndsInTheDownloadedList()
    {
        RemoteDownloadActivity a = open("0");
        AppManager.getInstance().getData().downloadList.add(record("2026-01-01 12:00:00", "2026-01-01 12:02:00"));
        RemotePlaybackController.getInstance().startPlayback();
        TestUtil.waitFor(() -> a.progressBar.getProgress() > 0);
        assertEquals("正在下载", a.downloadStateText.getText().toString());
        TestUtil.waitFor(() -> a.downloadStateText.getText().toString().equals("下载完成"));
        assertTrue(AppManager.getInstance().getData().downloadList.isEmpty());
        a.findViewById(R.id.title_downloaded).performClick();
        assertEquals(1, a.adapter.getCount());
        a.adapter.getCursor().moveToFirst();
        assertTrue(new File(a.adapter.getCursor().getString(a.adapter.getCursor().getColumnIndex("path"))).exists());
        assertEquals("02:00", a.adapter.getCursor().getString(a.adapter.getCursor().getColumnIndex("duration")));
    }

    @Test
    public void failedLoginOrStartReportsFailure()
    {
        RemoteDownloadActivity a = open("0");
        AppManager.getInstance().getSdk().getNode(1).online = false;
        AppManager.getInstance().getData().downloadList.add(record("2026-01-01 12:00:00", "2026-01-01 12:02:00"));
        RemotePlaybackController.getInstance().startPlayback();
        TestUtil.waitFor(() -> a.downloadStateText.getText().toString().equals("下载失败"));
        assertTrue(AppManager.getInstance().getData().downloadList.isEmpty());

        AppManager.getInstance().getSdk().getNode(1).online = true;
        a.downloadStateText.setText("");
        AppManager.getInstance().getData().downloadList.add(record("2026-01-01 13:00:00", "2026-01-01 13:00:00"));
        RemotePlaybackController.getInstance().startPlayback();
        TestUtil.waitFor(() -> a.downloadStateText.getText().toString().equals("下载失败"));
        assertTrue(AppManager.getInstance().getData().downloadList.isEmpty());
    }

    /** A record row of the demo user in that state. */
    static void row(String state, String path, String time)
    {
        DownloadDatabase db = new DownloadDatabase(HomeApplication.appContext).open();
        db.insert("demo", "(卡)", state, "dev", path, "Living room", time, time, "01:00");
        db.close();
    }

    @Test
    public void downloadedTabPlaysAndDeletesRecords() throws Exception
    {
        row("1", file("a"), "2026-01-01 10:00:00");
        row("1", "/nowhere/b.hmv", "2026-01-01 11:00:00");
        RemoteDownloadActivity a = open("1");
        assertTrue(text(a, R.id.sd_capacity).startsWith("已用"));
        ListView list = a.listView;
        assertEquals(2, list.getCount());
        shadowOf(list).performItemClick(1);
        assertEquals("好像没有录像文件呢", ShadowToast.getTextOfLatestToast());
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RemoteDownloadedPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(file("a"), next.getStringExtra("file_path"));

        View row = list.getChildAt(1);
        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
        View delete = row.findViewById(R.id.btn_downloaded_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals(1, a.listView.getCount());
        assertFalse(a.deleteMode);
    }

    @Test
    public void pendingTaskShowsAndItsDeleteRemovesIt() throws Exception
    {
        String path = file("p");
        row("0", path, "2026-01-01 09:00:00");
        RemoteDownloadActivity a = open("0");
        assertEquals("2026-01-01 09:00:00", text(a, R.id.tv_undownload_alarmtime));
        assertEquals("下载失败", a.downloadStateText.getText().toString());
        a.undownloadedLayout.performLongClick();
        assertEquals(View.VISIBLE, a.longPressLayout.getVisibility());
        a.findViewById(R.id.btn_undownloaded_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(new File(path).exists());
        assertEquals("还没有下载的任务", a.noDataText.getText().toString());
        a.findViewById(R.id.title_undownloaded).performClick();
        assertEquals(View.GONE, a.undownloadedLayout.getVisibility());
    }
}
