/*
 * Covers the record download pipeline and the local player. RemotePlaybackController turns entries
 * taken from AppManager's downloadList into files and rows in DownloadDatabase.
 * RemoteDownloadActivity shows pending (state "0") and downloaded (state "1") rows, and
 * RemoteDownloadedPlayActivity plays a stored file. The static helpers build list entries, write a
 * small record file, insert database rows and open the download screen; BrowserTest reuses them.
 * Every test logs in first, and tearDown stops a running download because the controller is a
 * singleton. Worker-thread results are awaited with TestUtil.waitFor, and timed UI is driven by
 * idling the main looper.
 */
package com.syrovan.remoteimage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Looper;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Every entry is named rec.hmv; callers that need a picture overwrite fileName afterwards.
     */
    static RemoteFileInfo record(String start, String stop) {
        RemoteFileInfo info = new RemoteFileInfo();
        info.fileName = "rec.hmv";
        info.startTime = start;
        info.stopTime = stop;
        return info;
    }

    /** A one-minute record file as the device stand-in writes it. */
    static String file(String name) throws Exception {
        // The file holds one text line, and the player reports its total length as 01:00. Calling
        // this again with the same name rewrites the file and returns the same path.
        String path = ClickUtils.getFilePath(1, name, HomeApplication.appContext);
        FileWriter out = new FileWriter(path);
        out.write("HMV 0 60000\n");
        out.close();
        return path;
    }

    static void row(String state, String path, String time) {
        // The third argument is the state ("0" pending, "1" downloaded). The same time is used as
        // both start and stop, and the stored length is "01:00".
        new DownloadDatabase(HomeApplication.appContext).open()
            .insert("demo", "(卡)", state, "dev", path, "Living room", time, time, "01:00");
    }

    static RemoteDownloadActivity open(String state) {
        return Robolectric.buildActivity(RemoteDownloadActivity.class, new Intent().putExtra("download_state", state))
            .setup().get();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Before
    public void setUp() {
        TestUtil.login();
    }

    @After
    public void tearDown() {
        stop();
    }

    static void stop() {
        // stopDownload is only called while a download is active.
        if (RemotePlaybackController.getInstance().isDownloading()) {
            RemotePlaybackController.getInstance().stopDownload();
        }
    }

    @Test
    public void downloadShowsProgressAndEndsInTheDownloadedList() {
        RemoteDownloadActivity a = open("0");
        AppManager.getInstance().getData().downloadList.add(record("2026-01-01 12:00:00", "2026-01-01 12:02:00"));
        // startDownload takes its work from downloadList; the wait below returns once the first
        // progress reaches the bar.
        RemotePlaybackController.getInstance().startDownload();
        TestUtil.waitFor(() -> a.progressBar.getProgress() > 0);
        // Opened again while the task runs: its pending panel shows, and leaves once it is done.
        RemoteDownloadActivity b = open("0");
        // A second screen opened during the download shows the pending panel and hides it once the
        // state text reads as done.
        assertEquals(View.VISIBLE, b.undownloadedLayout.getVisibility());
        TestUtil.waitFor(() -> text(b.downloadStateText).equals("下载完成"));
        assertEquals(View.GONE, b.undownloadedLayout.getVisibility());
        b.findViewById(R.id.title_downloaded).performClick();
        assertEquals(1, b.listView.getCount());
        // The downloaded row's path column names a file that exists on disk.
        assertTrue(new File(b.adapter.getCursor().getString(b.adapter.getCursor().getColumnIndex("path"))).exists());
    }

    @Test
    public void failedLoginOrStartReportsFailure() {
        RemoteDownloadActivity a = open("0");
        // The first pass fails at login with node 1 offline. The second pass brings the node back
        // online but uses a stop time equal to the start, so the start fails. Each pass must empty
        // downloadList.
        AppManager.getInstance().getSdk().getNode(1).online = false;
        for (String stop : new String[] {"2026-01-01 13:02:00", "2026-01-01 12:00:00"}) {
            // Clearing the label makes the wait see this pass's failure, not the previous one.
            a.downloadStateText.setText("");
            AppManager.getInstance().getData().downloadList.add(record("2026-01-01 12:00:00", stop));
            RemotePlaybackController.getInstance().startDownload();
            TestUtil.waitFor(() -> text(a.downloadStateText).equals("下载失败"));
            assertTrue(AppManager.getInstance().getData().downloadList.isEmpty());
            AppManager.getInstance().getSdk().getNode(1).online = true;
        }
        // The pending row was written first, with the whole length of the record.
        assertEquals("01:02:00", new DownloadDatabase(HomeApplication.appContext).open().queryByState("0", "demo").getString(9));
    }

    @Test
    public void downloadedTabPlaysAndDeletesRecords() throws Exception {
        row("1", file("a"), "2026-01-01 10:00:00");
        row("1", "/nowhere/b.hmv", "2026-01-01 11:00:00");
        RemoteDownloadActivity a = open("1");
        // Internal storage (no SD card here): the text and the free share of the bar.
        assertTrue(text(a.capacityText).startsWith("已用"));
        // The split marker has a width above zero, so the bar shows a free share.
        assertTrue(a.findViewById(R.id.iv_sd_split).getLayoutParams().width > 0);
        ListView list = a.listView;
        // Position 1 is the row whose file is missing, which gives the no-record toast. Position 0
        // opens the player with that row's path.
        shadowOf(list).performItemClick(1);
        assertEquals("好像没有录像文件呢", ShadowToast.getTextOfLatestToast());
        shadowOf(list).performItemClick(0);
        assertEquals(file("a"), shadowOf(a).getNextStartedActivity().getStringExtra("file_path"));

        View row = list.getChildAt(1);
        // Long-clicking a row reveals its delete button; deleting the missing-file row leaves one
        // row.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
        row.findViewById(R.id.btn_downloaded_delete).performClick();
        assertEquals(1, a.listView.getCount());
    }

    @Test
    public void pendingTaskShowsAndItsDeleteRemovesIt() throws Exception {
        String path = file("p");
        row("0", path, "2026-01-01 09:00:00");
        RemoteDownloadActivity a = open("0");
        // A pending row with no running download is shown as failed.
        assertEquals("下载失败", text(a.downloadStateText));
        a.undownloadedLayout.performLongClick();
        assertEquals(View.VISIBLE, a.longPressLayout.getVisibility());
        a.findViewById(R.id.btn_undownloaded_delete).performClick();
        TestUtil.waitFor(() -> text(a.noDataText).equals("还没有下载的任务"));
        // Deleting the pending task also deletes its file on disk.
        assertFalse(new File(path).exists());
    }

    /**
     * The controller is kept so each test can destroy the player and release its playback.
     */
    ActivityController<RemoteDownloadedPlayActivity> controller;

    RemoteDownloadedPlayActivity play(String path) {
        controller = Robolectric.buildActivity(RemoteDownloadedPlayActivity.class,
            new Intent().putExtra("file_path", path)).setup();
        // Half a second of idling lets the player's posted start-up work run before the caller
        // waits on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return controller.get();
    }

    @Test
    public void playsPausesSeeksCapturesMutesAndResetsAtTheEnd() throws Exception {
        RemoteDownloadedPlayActivity a = play(file("play"));
        TestUtil.waitFor(() -> a.playbackHandle != -1 && a.loadingView.getVisibility() == View.GONE);
        assertTrue(BrowserTest.advance(a, 20).matches("00:(19|20)/01:00"));
        a.playButton.performClick();
        TestUtil.waitFor(() -> !a.playing);
        String paused = BrowserTest.advance(a, 1);
        assertEquals(paused, BrowserTest.advance(a, 10));
        a.playButton.performClick();
        TestUtil.waitFor(() -> a.playing);

        // Seeking to 45000 is applied when tracking stops. The wait expects a reported position of
        // at least 75, which is the share 45000 is of 60000.
        a.seekBar.setProgress(45000);
        shadowOf(a.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.seekBar);
        TestUtil.waitFor(() -> AppManager.getInstance().getSdk().getLocalPlaybackpostion(a.playbackHandle) >= 75);
        a.captureButton.performClick();
        TestUtil.waitFor(() -> "拍照成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(AppManager.getInstance().getCapturePath()).exists());
        a.volumeButton.performClick();
        // The volume button sets the music stream to zero.
        assertEquals(0, ((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        // From about 45 seconds, 16 more seconds passes the end; the handle resets and the label
        // returns to 00:00/01:00.
        BrowserTest.advance(a, 16);
        TestUtil.waitFor(() -> a.playbackHandle == -1);
        assertEquals("00:00/01:00", BrowserTest.advance(a, 0));
        controller.destroy();
    }

    /** Frames that do not decode. */
    @Implements(BitmapFactory.class)
    public static class UndecodableFrames extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeByteArray(byte[] data, int offset, int length) {
            return null;
        }
    }

    @Test
    @Config(shadows = UndecodableFrames.class)
    public void captureOfAnUndecodableFrameFails() throws Exception {
        RemoteDownloadedPlayActivity a = play(file("bad"));
        TestUtil.waitFor(() -> a.playbackHandle != -1);
        // ClickUtils keeps lastClickTime in a static field that lasts across tests, so it is reset
        // before the capture click.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", -800L);
        a.captureButton.performClick();
        TestUtil.waitFor(() -> "拍照失败".equals(ShadowToast.getTextOfLatestToast()));
        controller.destroy();
    }

    @Test
    public void openFailureToastsAndScreenOffResets() throws Exception {
        RemoteDownloadedPlayActivity a = play("/nowhere/x.hmv");
        // A missing file leaves the player paused with the loading view hidden, and the failure
        // toast appears once the looper has run.
        TestUtil.waitFor(() -> a.isPaused && a.loadingView.getVisibility() == View.GONE);
        BrowserTest.advance(a, 1);
        assertEquals("打开录像失败", ShadowToast.getTextOfLatestToast());
        controller.destroy();

        RemoteDownloadedPlayActivity b = play(file("off"));
        TestUtil.waitFor(() -> b.playbackHandle != -1 && !b.isPaused);
        // The screen-off broadcast stops playback: the handle resets to -1 and the player reports
        // paused.
        b.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        BrowserTest.advance(b, 1);
        TestUtil.waitFor(() -> b.playbackHandle == -1 && b.isPaused);
        controller.destroy();
    }
}
