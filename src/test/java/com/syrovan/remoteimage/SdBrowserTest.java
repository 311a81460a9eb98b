package com.syrovan.remoteimage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdBrowserTest
{
    static final String PICTURE_TIME = "2026-01-01 08:00:00", RECORD_TIME = "2026-01-01 12:00:00";

    @Before
    public void setUp()
    {
        TestUtil.login();
        AppManager.getInstance().getData().productType = "see1000";
        List list = AppManager.getInstance().getData().remoteImageList;
        RemoteFileInfo picture = DownloadTest.record(PICTURE_TIME, PICTURE_TIME);
        picture.fileName = "p.jpeg";
        list.add(picture);
        list.add(DownloadTest.record(RECORD_TIME, "2026-01-01 12:02:00"));
    }

    @After
    public void tearDown()
    {
        if (RemotePlaybackController.getInstance().isPlaying())
        {
            RemotePlaybackController.getInstance().stopPlayback();
        }
    }

    static RemoteImgSDShowActivity open(int pos)
    {
        return Robolectric.buildActivity(RemoteImgSDShowActivity.class, new Intent().putExtra("imagePos", pos))
            .setup().get();
    }

    @Test
    public void pictureLoadsSavesSharesAndRecordQueuesDownload()
    {
        RemoteImgSDShowActivity a = open(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestUtil.waitFor(() -> a.saveButton.getVisibility() == View.VISIBLE);
        String path = ClickUtils.getFilePath(7, PICTURE_TIME.replaceAll(":", ""), a);
        assertEquals(View.VISIBLE, a.shareButton.getVisibility());
        assertEquals(path, a.pager.b(0).findViewById(R.id.image).getTag());
        a.saveButton.performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        a.shareButton.performClick();
        assertEquals(1, a.shareService.getShareCount());
        assertEquals(new File(path), a.shareService.getLastSharedImage());

        a.pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, a.playControlView.getVisibility());
        a.playControlView.performClick();
        TestUtil.waitFor(() -> a.findViewById(R.id.btn_remote_image_float).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.iv_float_download).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RemoteDownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("download_state"));
    }

    @Test
    public void downloadIsRefusedWhenDoneQueuedOrBusyOrOffline()
    {
        RemoteImgSDShowActivity a = open(1);
        DownloadTest.row("0", "x", "2026-01-01 07:00:00");
        a.playControlView.performClick();
        assertEquals("已有文件正在下载", ShadowToast.getTextOfLatestToast());
        DownloadDatabase db = new DownloadDatabase(HomeApplication.appContext).open();
        db.deleteByState("0");
        DownloadTest.row("0", "x", RECORD_TIME);
        a.playControlView.performClick();
        assertEquals("文件已存在下载列表中", ShadowToast.getTextOfLatestToast());
        db.open().updateState("1", RECORD_TIME);
        a.playControlView.performClick();
        assertEquals("该文件已下载", ShadowToast.getTextOfLatestToast());
        AppManager.getInstance().getSdk().getNode(1).online = false;
        a.playControlView.performClick();
        assertEquals("设备登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(RemotePlaybackController.getInstance().isPlaying());
    }

    @Test
    public void deleteAsksThenMovesOnAndFinishesWhenEmpty()
    {
        RemoteImgSDShowActivity a = open(0);
        a.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_cancel).performClick();
        assertEquals(2, AppManager.getInstance().getData().remoteImageList.size());
        a.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_ok).performClick();
        assertEquals(1, AppManager.getInstance().getData().remoteImageList.size());
        assertEquals(RECORD_TIME, a.dateText.getText().toString());
        a.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_ok).performClick();
        assertTrue(a.isFinishing());
        assertEquals(-1, shadowOf(a).getResultCode());
    }
}
