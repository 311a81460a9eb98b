package com.syrovan.remoteimage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import com.syrovan.TestUtil;

@RunWith(RobolectricTestRunner.class)
public class DownloadedPlayTest
{
    static ActivityController<RemoteDownloadedPlayActivity> controller;

    static RemoteDownloadedPlayActivity open(String path)
    {
        controller = Robolectric.buildActivity(RemoteDownloadedPlayActivity.class,
            new Intent().putExtra("file_path", path)).setup();
        advance(500);
        return controller.get();
    }

    static void advance(int ms)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String time(RemoteDownloadedPlayActivity a)
    {
        return ((TextView) a.findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void playsPausesSeeksCapturesMutesAndResetsAtTheEnd() throws Exception
    {
        RemoteDownloadedPlayActivity a = open(DownloadTest.file("play"));
        TestUtil.waitFor(() -> a.playbackHandle != -1 && a.loadingView.getVisibility() == View.GONE);
        advance(20000);
        assertTrue(time(a), time(a).matches("00:(19|20)/01:00"));
        assertEquals(View.VISIBLE, a.captureButton.getVisibility());

        a.playButton.performClick();
        TestUtil.waitFor(() -> !a.isStopped);
        advance(1000);
        String paused = time(a);
        advance(10000);
        assertEquals(paused, time(a));
        a.playButton.performClick();
        TestUtil.waitFor(() -> a.isStopped);

        a.seekBar.setProgress(45000);
        shadowOf(a.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.seekBar);
        TestUtil.waitFor(() -> AppManager.getInstance().getSdk().getLocalPlaybackpostion(a.playbackHandle) >= 75);

        a.captureButton.performClick();
        TestUtil.waitFor(() -> "拍照成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(AppManager.getInstance().getCapturePath()).exists());
        a.volumeButton.performClick();
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        advance(16000);
        TestUtil.waitFor(() -> a.playbackHandle == -1);
        assertEquals("00:00/01:00", time(a));
        assertTrue(a.isPaused);
        controller.pause().stop().destroy();
    }

    @Test
    public void openFailureToastsAndScreenOffResets() throws Exception
    {
        RemoteDownloadedPlayActivity a = open("/nowhere/x.hmv");
        TestUtil.waitFor(() -> a.isPaused && a.loadingView.getVisibility() == View.GONE);
        advance(1000);
        assertEquals("打开录像失败", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        RemoteDownloadedPlayActivity b = open(DownloadTest.file("off"));
        TestUtil.waitFor(() -> b.playbackHandle != -1);
        b.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        advance(1000);
        TestUtil.waitFor(() -> b.playbackHandle == -1);
        assertTrue(b.isPaused);
        controller.pause().stop().destroy();
    }
}
