package com.syrovan.remoteimage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.dahuajingangyan.client.R;
import com.syrovan.TestUtil;
import com.syrovan.app.HomeApplication;
import com.syrovan.core.AppManager;
import com.syrovan.utility.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudBrowserTest
{
    List list;

    @Before
    public void setUp() throws Exception
    {
        String picture = ClickUtils.getFilePath(2, "cloudpic", HomeApplication.appContext);
        ClickUtils.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), picture);
        list = AppManager.getInstance().getData().cloudList;
        list.add(new PushViewCloseListener("2026-01-02 08:00:00", "img", "file://" + picture));
        list.add(new PushViewCloseListener("2026-01-02 09:00:00", "mp4", "file://" + DownloadTest.file("cloudsrc")));
    }

    static RemoteImgCloudShowActivity open(int pos)
    {
        return Robolectric.buildActivity(RemoteImgCloudShowActivity.class, new Intent().putExtra("imagePos", pos))
            .setup().get();
    }

    static void advance(int seconds)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void recordPlaysPausesAndResetsPictureSavesAndShares()
    {
        RemoteImgCloudShowActivity a = open(1);
        a.playControlView.performClick();
        TestUtil.waitFor(() -> a.playbackHandle != -1 && a.loadingBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, a.playControlView.getVisibility());
        advance(30);
        android.widget.TextView time = (android.widget.TextView) a.findViewById(R.id.tv_time);
        String paused = time.getText().toString();
        assertTrue(paused, paused.matches("00:(29|30)/01:00"));
        a.localPlayView.performClick();
        TestUtil.waitFor(() -> !a.playing);
        advance(1);
        paused = time.getText().toString();
        advance(10);
        assertEquals(paused, time.getText().toString());
        a.localPlayView.performClick();
        TestUtil.waitFor(() -> a.playing);
        advance(31);
        TestUtil.waitFor(() -> a.playControlView.getVisibility() == View.VISIBLE);
        assertTrue(a.resetRequested);
        assertEquals(-1, a.playbackHandle);

        a.pager.setCurrentItem(0);
        assertEquals("2026-01-02 08:00:00", a.dateText.getText().toString());
        assertEquals(View.VISIBLE, a.saveButton.getVisibility());
        TestUtil.waitFor(() -> ((PushViewCloseListener) list.get(0)).getCachedImage() != null);
        a.saveButton.performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        a.shareButton.performClick();
        assertEquals(1, a.shareService.getShareCount());
        assertNotNull(a.shareService.getLastSharedImage());
        a.findViewById(R.id.browse_localimg_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(-1, shadowOf(a).getResultCode());
    }

    @Test
    public void unreachableRecordToastsAndDeleteAsksFirst()
    {
        list.set(1, new PushViewCloseListener("2026-01-02 10:00:00", "mp4", "file:///nowhere/x.hmv"));
        RemoteImgCloudShowActivity a = open(1);
        a.playControlView.performClick();
        TestUtil.waitFor(() -> "打开录像失败".equals(ShadowToast.getTextOfLatestToast()));
        TestUtil.waitFor(() -> a.playControlView.getVisibility() == View.VISIBLE);
        assertFalse(new File(((PushViewCloseListener) list.get(1)).getPath(a)).exists());

        a.findViewById(R.id.delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.setting_ok).performClick();
        assertEquals(1, list.size());
        assertEquals("2026-01-02 08:00:00", a.dateText.getText().toString());
        assertEquals(View.VISIBLE, a.shareButton.getVisibility());
    }
}
