/*
 * Drives the two remote media browsers through paging, save, share, delete, and record download or
 * playback: one over the device's SD-card list, one over the cloud list. setUp logs in through
 * TestUtil and seeds AppManager's shared lists with two SD entries, a picture and a two-minute
 * record. It also adds two cloud entries: an image written to local storage and a record file made
 * by DownloadTest.file. The static helpers here are reused by DownloadTest. tearDown stops any
 * running download so the controller singleton starts idle in the next test.
 */
package com.syrovan.remoteimage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * PICTURE is both the start and the stop time of the picture entry; RECORD is the record's
     * start. These times key the cache file names and the download rows.
     */
    static final String PICTURE = "2026-01-01 08:00:00", RECORD = "2026-01-01 12:00:00";
    /**
     * These alias AppManager's own lists, so removals made by the activities show up here.
     */
    List sd, cloud;

    @Before
    public void setUp() throws Exception {
        TestUtil.login();
        AppManager.getInstance().getData().productType = "see1000";
        sd = AppManager.getInstance().getData().remoteImageList;
        sd.add(DownloadTest.record(PICTURE, PICTURE));
        ((RemoteFileInfo) sd.get(0)).fileName = "p.jpeg";
        sd.add(DownloadTest.record(RECORD, "2026-01-01 12:02:00"));
        String picture = ClickUtils.getFilePath(2, "cloudpic", HomeApplication.appContext);
        ClickUtils.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), picture);
        cloud = AppManager.getInstance().getData().cloudList;
        cloud.add(new CloudEntry("2026-01-02 08:00:00", "img", "file://" + picture));
        cloud.add(new CloudEntry("2026-01-02 09:00:00", "mp4", "file://" + DownloadTest.file("cloudsrc")));
    }

    @After
    public void tearDown() {
        DownloadTest.stop();
    }

    static <T extends Activity> T open(Class<T> type, int pos) {
        // imagePos picks the page index the browser opens on.
        return Robolectric.buildActivity(type, new Intent().putExtra("imagePos", pos)).setup().get();
    }

    /** Asks to delete the page and answers with OK or cancel. */
    static void delete(Activity a, int answer) {
        a.findViewById(R.id.delete).performClick();
        // answer is the id of the dialog's OK or cancel button; the latest dialog is the
        // confirmation the delete button just opened.
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
    }

    static String advance(Activity a, int seconds) {
        // idleFor advances the clock and runs the main-looper tasks that fall due, then returns
        // the time label so callers can assert on progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return ((TextView) a.findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void sdPictureLoadsSavesSharesAndRecordQueuesDownload() {
        RemoteFileInfo second = DownloadTest.record("2026-01-01 09:00:00", "");
        second.fileName = "q.jpeg";
        // Inserting at index 1 puts a second picture, with an empty stop time, between the two
        // entries and moves the record to page 2.
        sd.add(1, second);
        RemoteImgSDShowActivity a = open(RemoteImgSDShowActivity.class, 0);
        advance(a, 1);
        TestUtil.waitFor(() -> a.saveButton.getVisibility() == View.VISIBLE);
        // The cache path uses type 7 and the start time with colons removed; for example,
        // "08:00:00" becomes "080000".
        String path = ClickUtils.getFilePath(7, PICTURE.replaceAll(":", ""), a);
        assertEquals(path, a.pager.b(0).findViewById(R.id.image).getTag());
        a.saveButton.performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        a.shareButton.performClick();
        assertEquals(new File(path), a.shareService.getLastSharedImage());

        // Swiping to the second picture fetches it from the device.
        a.pager.setCurrentItem(1);
        TestUtil.waitFor(() -> a.saveButton.getVisibility() == View.VISIBLE);
        assertEquals(ClickUtils.getFilePath(7, "2026-01-01 090000", a), a.pager.b(1).findViewById(R.id.image).getTag());

        a.pager.setCurrentItem(2);
        // The record page's play control shows a floating panel. Its download button starts the
        // download screen with download_state "0".
        a.playControlView.performClick();
        TestUtil.waitFor(() -> a.findViewById(R.id.btn_remote_image_float).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.iv_float_download).performClick();
        assertEquals("0", shadowOf(a).getNextStartedActivity().getStringExtra("download_state"));
    }

    @Test
    public void sdDownloadIsRefusedWhenBusyQueuedDoneOrOffline() {
        RemoteImgSDShowActivity a = open(RemoteImgSDShowActivity.class, 1);
        // A pending row (state "0") for some other time counts as a download already running, so
        // the first press is refused.
        DownloadTest.row("0", "x", "2026-01-01 07:00:00");
        a.playControlView.performClick();
        assertEquals("已有文件正在下载", ShadowToast.getTextOfLatestToast());
        DownloadDatabase db = new DownloadDatabase(a).open();
        db.deleteByState("0", "demo");
        // A pending row for RECORD itself gives the already-queued toast. Setting that row to
        // state "1" gives already-downloaded, and taking node 1 offline gives the login-failure
        // toast. None of these cases starts a download.
        DownloadTest.row("0", "x", RECORD);
        a.playControlView.performClick();
        assertEquals("文件已存在下载列表中", ShadowToast.getTextOfLatestToast());
        db.open().updateState("1", RECORD);
        a.playControlView.performClick();
        assertEquals("该文件已下载", ShadowToast.getTextOfLatestToast());
        AppManager.getInstance().getSdk().getNode(1).online = false;
        a.playControlView.performClick();
        assertEquals("设备登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(RemotePlaybackController.getInstance().isDownloading());
    }

    @Test
    public void sdDeleteAsksThenMovesOnAndFinishesWhenEmpty() {
        RemoteImgSDShowActivity a = open(RemoteImgSDShowActivity.class, 0);
        // Cancel keeps both entries. Each OK removes the current page and moves to the next;
        // removing the last one finishes the activity with result -1.
        delete(a, R.id.setting_cancel);
        assertEquals(2, sd.size());
        delete(a, R.id.setting_ok);
        assertEquals(RECORD, a.dateText.getText().toString());
        delete(a, R.id.setting_ok);
        assertTrue(sd.isEmpty() && a.isFinishing());
        assertEquals(-1, shadowOf(a).getResultCode());
    }

    @Test
    public void cloudRecordPlaysPausesAndResetsPictureSavesAndShares() {
        RemoteImgCloudShowActivity a = open(RemoteImgCloudShowActivity.class, 1);
        a.playControlView.performClick();
        // Playback counts as started once a handle is assigned and the loading bar hides.
        TestUtil.waitFor(() -> a.playbackHandle != -1 && a.loadingBar.getVisibility() == View.GONE);
        // After 30 seconds the label reads 29 or 30 seconds of the one-minute record, which allows
        // for one second of start-up lag.
        assertTrue(advance(a, 30).matches("00:(29|30)/01:00"));
        a.localPlayView.performClick();
        TestUtil.waitFor(() -> !a.playing);
        // While paused, ten more seconds leave the label unchanged.
        String paused = advance(a, 1);
        assertEquals(paused, advance(a, 10));
        a.localPlayView.performClick();
        TestUtil.waitFor(() -> a.playing);
        // 31 more seconds carries playback past the end, where the handle resets to -1 and the
        // play control shows again.
        advance(a, 31);
        TestUtil.waitFor(() -> a.playControlView.getVisibility() == View.VISIBLE && a.playbackHandle == -1);

        a.pager.setCurrentItem(0);
        CloudEntry picture = (CloudEntry) cloud.get(0);
        TestUtil.waitFor(() -> picture.getCachedImage() != null);
        a.saveButton.performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        a.shareButton.performClick();
        // Share hands over the same cached file that the picture page loaded.
        assertEquals(picture.getCachedImage(), a.shareService.getLastSharedImage());
        a.findViewById(R.id.browse_localimg_back).performClick();
        assertEquals(-1, shadowOf(a).getResultCode());
    }

    @Test
    public void cloudUnreachableRecordToastsAndDeleteAsksFirst() {
        // The record at index 1 is replaced with one whose url points at no file, so opening it
        // must fail.
        cloud.set(1, new CloudEntry("2026-01-02 10:00:00", "mp4", "file:///nowhere/x.hmv"));
        RemoteImgCloudShowActivity a = open(RemoteImgCloudShowActivity.class, 1);
        a.playControlView.performClick();
        TestUtil.waitFor(() -> "打开录像失败".equals(ShadowToast.getTextOfLatestToast())
            && a.playControlView.getVisibility() == View.VISIBLE);
        // A failed open leaves no local file at the entry's path.
        assertFalse(new File(((CloudEntry) cloud.get(1)).getPath(a)).exists());
        delete(a, R.id.setting_ok);
        assertEquals(1, cloud.size());
        // After the record is deleted, the remaining picture page shows its share button.
        assertEquals(View.VISIBLE, a.shareButton.getVisibility());
    }
}
