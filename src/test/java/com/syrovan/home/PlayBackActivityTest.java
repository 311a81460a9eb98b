/*
 * Tests PlayBackActivity playing a one-minute recorded window of node 1 after sign-in. The play
 * helper opens the clip and presses play, then waits until the controls and the pause icon show.
 * After that, tests advance the main looper's clock, press controls or send system broadcasts. The
 * activity's worker thread posts state, so waits mix looper idling with polling through
 * TestUtil.waitFor. Stops are checked through the SDK's remote start time, which reads 0 when
 * nothing plays.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.TestUtil;
import com.syrovan.api.HMSdk;
import com.syrovan.core.AppManager;
import com.syrovan.utility.ClickUtils;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayBackActivityTest
{
    /**
     * The window is 60 000 ms long, shown as 01:00 and used as the seek bar's max.
     */
    static final long START = 1500000000000L, END = START + 60000;

    HMSdk sdk;

    PlayBackActivity activity;

    ActivityController<PlayBackActivity> controller;

    @Before
    public void setUp()
    {
        TestUtil.login();
        sdk = AppManager.getInstance().getSdk();
    }

    /**
     * The three extras the activity needs; missingParamsFinish drops each in turn.
     */
    static Intent clip()
    {
        return new Intent().putExtra("nodeId", 1).putExtra("start_time", START).putExtra("end_time", END);
    }

    PlayBackActivity open(Intent intent)
    {
        controller = Robolectric.buildActivity(PlayBackActivity.class, intent).setup();
        return activity = controller.get();
    }

    void click(int id)
    {
        activity.findViewById(id).performClick();
        // Runs the main-looper work the click posted before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void idleFor(long ms)
    {
        // Moves the looper's clock forward and runs delayed work posted along the way, such as the
        // time updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String time()
    {
        return ((TextView) activity.findViewById(R.id.tv_time)).getText().toString();
    }

    /** Opens the clip and presses play; the controls show once the device reports a start time. */
    void play()
    {
        open(clip());
        // Capture stays hidden until playback has started.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_capture).getVisibility());
        click(R.id.iv_play);
        // The pause icon comes through the worker thread, after or before the controls show.
        TestUtil.waitFor(() -> activity.findViewById(R.id.btn_capture).getVisibility() == View.VISIBLE
            && icon() == R.drawable.video_icon_pause);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals("00:00/01:00", time());
    }

    int icon()
    {
        return shadowOf(activity.playButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playFollowsRemoteTimeAndEndResets()
    {
        play();
        assertEquals(START, sdk.getRemoteStartPlayTime());
        // 10 200 ms shows as 00:10, with seconds rounded down.
        idleFor(10200);
        assertEquals("00:10/01:00", time());
        assertEquals(60000, activity.seekBar.getMax());
        // The last 500 ms count as the end: idle again, the bar left full, polling stopped.
        idleFor(50000);
        // firstPlay set back to true marks the activity as idle again.
        assertTrue(activity.firstPlay);
        assertEquals("01:00/01:00", time());
        TestUtil.waitFor(() -> icon() == R.drawable.video_icon_play);
        // Three more seconds leave the display unchanged, so nothing still moves it.
        idleFor(3000);
        assertEquals("01:00/01:00", time());
        // The next press plays the window again.
        click(R.id.iv_play);
        TestUtil.waitFor(() -> !activity.firstPlay && time().equals("00:00/01:00"));
    }

    @Test
    public void secondPressStopsThePlayback()
    {
        play();
        idleFor(5200);
        click(R.id.iv_play);
        TestUtil.waitFor(() -> activity.firstPlay);
        // A stop mid-window drops the remote start time to 0 and leaves the display at full
        // length.
        assertEquals(0, sdk.getRemoteStartPlayTime());
        assertEquals("01:00/01:00", time());
    }

    @Test
    public void seekMovesThePlayback()
    {
        play();
        SeekBar bar = activity.seekBar;
        // The listener is read from SeekBar's private field, so a drag can be driven directly.
        SeekBar.OnSeekBarChangeListener l = ReflectionHelpers.getField(bar, "mOnSeekBarChangeListener");
        l.onStartTrackingTouch(bar);
        l.onProgressChanged(bar, 30000, true);
        l.onStopTrackingTouch(bar);
        // The device's time must reach 30 000 ms before the bar follows it.
        TestUtil.waitFor(() -> sdk.getRemoteCurrentTime() >= 30000);
        idleFor(1200);
        // After another update the bar and the text show the seek: 30 s reads as 00:3x.
        assertTrue(activity.seekBar.getProgress() >= 30000);
        assertTrue(time().startsWith("00:3"));
    }

    @Test
    public void captureWhilePlayingSavesAPicture()
    {
        // The click filter is static: forget taps of other tests (the fake clock restarts per test).
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", -800L);
        open(clip());
        // Before play, capture does nothing: no toast and no saved path.
        click(R.id.btn_capture);
        assertNull(ShadowToast.getLatestToast());
        assertNull(AppManager.getInstance().getCapturePath());
        play();
        click(R.id.btn_capture);
        TestUtil.waitFor(() -> "拍照成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved picture file is not empty.
        assertTrue(new File(AppManager.getInstance().getCapturePath()).length() > 0);
        assertEquals(View.VISIBLE, activity.pageTurnView.getVisibility());
        // capturing is cleared once the save ends, and pageTurnView shows again.
        assertFalse(activity.capturing);
    }

    @Test
    public void volumeButtonTogglesMute()
    {
        open(clip());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The max is read first so the second press can be checked against full volume.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        click(R.id.btn_volume);
        // The first press mutes the music stream.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        click(R.id.btn_volume);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void backStopsAndFinishes()
    {
        play();
        click(R.id.btn_back);
        assertTrue(activity.isFinishing());
        // The stop finishes in the background, so the remote time is polled until it reads 0.
        TestUtil.waitFor(() -> sdk.getRemoteStartPlayTime() == 0);
    }

    @Test
    public void destroyWithoutBackStopsListeningAndTheWorker()
    {
        play();
        // The activity ends without the back button, so onDestroy alone must stop playback and the
        // worker.
        controller.pause().stop().destroy();
        TestUtil.waitFor(() -> sdk.getRemoteStartPlayTime() == 0 && !activity.workerThread.isAlive());
        // No receiver of the interrupt type may stay registered after destroy.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
        {
            assertFalse(wrapper.broadcastReceiver instanceof PlayBackActivity.InterruptPlayReceiver);
        }
    }

    @Test
    public void missingParamsFinish()
    {
        // Each missing extra must toast and finish the activity before any worker thread is
        // created.
        for (String missing : new String[] {"nodeId", "start_time", "end_time"})
        {
            Intent intent = clip();
            intent.removeExtra(missing);
            open(intent);
            assertEquals("params is error", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
            assertNull(activity.workerThread);
        }
    }

    void broadcast(Intent intent)
    {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Robolectric delivers the broadcast to registered receivers on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callAndHomeKeyFinish()
    {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        play();
        // An off-hook state (a call in progress) does not stop playback; only ringing does.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        broadcast(new Intent("android.intent.action.PHONE_STATE"));
        assertFalse(activity.isFinishing());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        broadcast(new Intent("android.intent.action.PHONE_STATE"));
        assertTrue(activity.isFinishing());
        // A new activity is opened for the home-key half of the test, since the first one is
        // finishing.
        play();
        // Only the homekey reason finishes the activity; recentapps leaves it playing.
        broadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS").putExtra("reason", "recentapps"));
        assertFalse(activity.isFinishing());
        broadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS").putExtra("reason", "homekey"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenOffRestartsAndLostNetworkShowsReconnect()
    {
        play();
        // Screen off and a notification click stop, then restart 1 s later.
        for (String action : new String[] {"android.intent.action.SCREEN_OFF", "com.syrovan.push.action.NOTIFICATION_CLICK"})
        {
            broadcast(new Intent(action));
            // Each action first stops playback and returns the activity to its idle state.
            TestUtil.waitFor(() -> sdk.getRemoteStartPlayTime() == 0 && activity.firstPlay);
            // After 1 s the same window plays again from START.
            idleFor(1000);
            TestUtil.waitFor(() -> sdk.getRemoteStartPlayTime() == START && activity.isPlaying());
        }
        // Playing again: a press stops it.
        click(R.id.iv_play);
        TestUtil.waitFor(() -> sdk.getRemoteStartPlayTime() == 0 && activity.firstPlay);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a connectivity change shows the loading view with the reconnect
        // text.
        shadowOf(net).setActiveNetworkInfo(null);
        broadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertEquals(activity.getString(R.string.reconnect_network), activity.loadingText.getText().toString());
    }
}
