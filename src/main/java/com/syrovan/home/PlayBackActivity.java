/*
 * Plays back a recorded time range for one node through the SDK held by AppManager, with a seek
 * bar, elapsed/total time text, a capture button and a volume button. onCreate validates the
 * intent extras, starts the PlayThread worker, blocks until initLatch opens, and then posts the
 * start of remote playback. timerHandler runs handleMessage on the main thread: it polls the SDK
 * for the remote start and current times and feeds updateProgress. The stopped flag gates
 * stopPlayback and checkNetwork. InterruptPlayReceiver turns calls, the home key, screen off and
 * connectivity changes into finishing, stopping or rechecking.
 */
package com.syrovan.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dahuajingangyan.client.R;
import com.syrovan.app.HomeApplication;
import com.syrovan.core.AppManager;
import com.syrovan.custom.PageTurnView;
import com.syrovan.custom.PlayerSeekBar;
import com.syrovan.utility.ClickUtils;
import com.syrovan.utility.HMActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class PlayBackActivity extends HMActivity
  implements Handler.Callback, View.OnClickListener {
    private boolean connected;
    int index = -1, mode;
    /**
     * startTime and endTime come from the intent and define the recording length; updateProgress
     * uses endTime minus startTime as the seek bar maximum.
     */
    long startTime, endTime, seekTime;
    int nodeId, recordFrom;
    /**
     * onCreate waits on this latch before it first posts to uiHandler, so the latch must not open
     * until uiHandler can take posts.
     */
    CountDownLatch initLatch;
    int pendingSeek = 0;
    private long currentTime;
    /**
     * Stays zero until the SDK reports that remote playback has started; together with currentTime
     * it decides isPlaying.
     */
    private long remoteStartTime;
    boolean ready = false;
    /**
     * While true, the play button re-reads the intent and starts playback instead of sending a
     * message to uiHandler; resetPlayback sets it back to true.
     */
    protected boolean firstPlay = true;
    ImageView playButton;
    TextView loadingText;
    View loadingView;
    private TextView timeText;
    PageTurnView pageTurnView;
    private View captureButton;
    private MediaPlayer clickPlayer;
    private AudioManager audioManager;
    private int maxVolume;
    private Button volumeButton;
    private boolean muted;
    /**
     * -1 means the previous check found no connected network.
     */
    private int lastNetworkType = -1;
    /**
     * stopped starts true, so stopPlayback and checkNetwork do nothing until onCreate finishes its
     * setup and clears it.
     */
    boolean pendingStart = true, stopped = true;
    PlayerSeekBar seekBar;
    /**
     * Set while a capture is posted, so repeated taps cannot queue a second CaptureTask;
     * clearCapturing resets it.
     */
    boolean capturing;
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekChangeListener(this);
    protected Handler uiHandler;
    Handler timerHandler;
    BroadcastReceiver interruptReceiver;
    HandlerThread workerThread;

    static void recheckNetwork(PlayBackActivity activity) {
        activity.checkNetwork(true);
    }

    /**
     * Posts the progress task and a remote-start task with restart set to true.
     */
    static void restartPlayback(PlayBackActivity activity) {
        activity.updatePlayback(true);
    }

    /**
     * Posts SeekTask only while both the remote start time and the current time are non-zero.
     */
    static void seekIfPlaying(PlayBackActivity activity) {
        if (activity.isPlaying()) {
            activity.uiHandler.post(new SeekTask(activity));
        }
    }

    /**
     * Short toast for a string resource.
     */
    static void showToast(PlayBackActivity activity, int resId) {
        Toast.makeText(activity, activity.getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Forces the progress display to its end and resets playback through updateProgress(true).
     */
    static void finishProgress(PlayBackActivity activity) {
        activity.updateProgress(true);
    }

    // Registers the receiver that interrupts playback on calls, screen off, the home key and network changes.
    static void registerInterruptReceiver(PlayBackActivity activity) {
        activity.interruptReceiver = new InterruptPlayReceiver(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Highest priority, so this receiver is among the first to see ordered broadcasts matching
        // these actions.
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Also reacts to the app's own notification-click action, which the receiver handles like
        // screen off: it stops and then restarts.
        filter.addAction("com.syrovan.push.action.NOTIFICATION_CLICK");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(activity.interruptReceiver, filter);
    }

    /**
     * Always returns false, so a caller can clear the flag and return false from one expression.
     */
    static boolean clearCapturing(PlayBackActivity activity) {
        activity.capturing = false;
        return false;
    }

    protected final void stopTimer() {
        // The stop runs as a task on timerHandler, after anything already queued there.
        timerHandler.post(new TimerStopTask(this));
    }

    @Override
    public final String getPageTitle() {
        return "\u62A5\u8B66\u5F55\u50CF";
    }

    /**
     * Uses the absolute value and drops the hours field when it is zero. For example, 3725000 ms
     * is 3725 s, which is 1 h 2 min 5 s and gives "01:02:05"; 65000 ms gives "01:05". The US
     * locale keeps the digits ASCII.
     */
    private static String formatTime(int millis) {
        int totalSeconds = Math.abs(millis) / 1000;
        int seconds = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        int minutes = totalMinutes % 60;
        int hours = totalMinutes / 60;
        DecimalFormat twoDigits = (DecimalFormat)NumberFormat.getInstance(Locale.US);
        twoDigits.applyPattern("00");
        if (hours > 0) {
            return twoDigits.format(hours) + ":" + twoDigits.format(minutes) + ":" + twoDigits.format(seconds);
        }
        return twoDigits.format(minutes) + ":" + twoDigits.format(seconds);
    }

    private void updatePlayback(boolean restart) {
        // The progress task goes on timerHandler and the remote start on uiHandler, so the two run
        // on their own handlers' threads, not in sequence.
        this.timerHandler.post(new ProgressTask(this));
        uiHandler.post(new StartRemotePlaybackTask(this, restart));

    }

    final void postControls(boolean playing)
    {
        this.uiHandler.post(new ControlsTask(this, playing));
    }

    final void updateProgress(boolean ended) {
        int progress = 0;
        int length;
        // This tests the intent's startTime, not remoteStartTime, together with the polled
        // currentTime; when either is zero the bar shows 0/0.
        if ((startTime != 0) && (this.currentTime != 0)) {
            length = (int) (endTime - startTime);
            progress = (int) this.currentTime;
            // Anything within 500 ms of the end counts as finished. For example, with start 1000
            // and end 61000 the length is 60000, so progress 59600 (59600 + 500 >= 60000) snaps to
            // 60000 and resets playback.
            if ((ended) || (progress + 500 >= length))
            {
                progress = length;
                resetPlayback();
            }
        } else {
            length = 0;
        }
        seekBar.setMax(length);
        seekBar.setProgress(progress);
        this.timeText.setText(formatTime(progress) + "/" + formatTime(length));
    }

    /**
     * Does nothing once stopped. A drop from TYPE_WIFI to any other state shows the Wi-Fi
     * reconnect text. Otherwise, losing the network shows the general reconnect text. The overlay
     * appears only when showMessage is true.
     */
    final void checkNetwork(boolean showMessage) {
        if (this.stopped)
            return;
        NetworkInfo network = ((ConnectivityManager) HomeApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The network counts as connected only when the active network exists, is available and is
        // connected; otherwise its type is recorded as -1.
        this.connected = (network != null) && (network.isAvailable()) && (network.isConnected());
        int type;
        if (this.connected)
            type = network.getType();
        else
            type = -1;
        if (showMessage)
            if ((this.lastNetworkType == ConnectivityManager.TYPE_WIFI) && (type != ConnectivityManager.TYPE_WIFI)) {
                this.loadingView.setVisibility(View.VISIBLE);
                this.loadingText.setText(getString(R.string.reconnect_wifi));
            } else if (!this.connected) {
                this.loadingView.setVisibility(View.VISIBLE);
                this.loadingText.setText(getString(R.string.reconnect_network));
            }
        // The type is stored even when showMessage is false. This lets onCreate's silent call set
        // the baseline that later Wi-Fi drops are compared against.
        this.lastNetworkType = type;
    }

    private boolean readParams()
    {
        // Missing extras default to -1, which fails the check below; record_from defaults to 0 and
        // is not checked.
        nodeId = getIntent().getIntExtra("nodeId", -1);
        startTime = getIntent().getLongExtra("start_time", -1);
        endTime = getIntent().getLongExtra("end_time", -1);
        recordFrom = getIntent().getIntExtra("record_from", 0);
        Log.e("checkParams", startTime + "-" + endTime);
        boolean valid = false;
        if ((nodeId != -1) && (startTime != -1) && (endTime != -1)) {
            valid = true;
        }
        return valid;
    }

    final void stopPlayback()
    {
        // The stopped flag makes a repeat call a no-op, so back, onDestroy and the receiver can
        // all call this without unregistering the receiver twice.
        if (!this.stopped) {
            this.stopped = true;
            if (this.interruptReceiver != null) {
                unregisterReceiver(this.interruptReceiver);
            }
            // Removes the timer message codes 0, 1 and 2, which ends the polling loop in
            // handleMessage.
            this.timerHandler.removeMessages(0);
            this.timerHandler.removeMessages(2);
            this.timerHandler.removeMessages(1);
            postControls(false);
            // The SDK stop runs on a new thread, while the reset runs on uiHandler.
            new Thread(new StopPlayTask(this)).start();
            this.uiHandler.post(new ResetTask(this));
            // Setting muted and then toggling always ends unmuted, with the music stream back at
            // maxVolume when leaving.
            this.muted = true;
            toggleVolume();
        }
    }

    /**
     * Switches between the stream at 0 and at maxVolume; maxVolume * 10 / 10 equals maxVolume.
     * Flag 0 shows no system volume UI.
     */
    private void toggleVolume() {
        int volume = 0;
        if (this.muted) {
            this.muted = false;
            this.volumeButton.setBackgroundResource(R.drawable.playback_btn_volume_open_bg);
            volume = maxVolume * 10 / 10;
        } else {
            this.muted = true;
            this.volumeButton.setBackgroundResource(R.drawable.playback_btn_volume_close_bg);
        }
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    final boolean isPlaying() {
        if ((this.remoteStartTime != 0) && (this.currentTime != 0))
            return true;
        return false;
    }

    final void resetPlayback()
    {
        this.pendingStart = false;
        // With firstPlay true again, the next tap on play re-reads the intent and starts from the
        // beginning.
        this.firstPlay = true;
        stopTimer();
        postControls(false);
        this.loadingView.setVisibility(View.GONE);
        seekBar.setProgress(0);
        this.timeText.setText(formatTime(0) + "/" + formatTime((int)(this.endTime - this.startTime)));
        // Zeroing both times makes isPlaying false, which blocks capture, seeking and the
        // play-button message until polling sees a new start.
        this.remoteStartTime = 0L;
        this.currentTime = 0L;
    }

    final void showControls()
    {
        captureButton.setVisibility(View.VISIBLE);
        volumeButton.setVisibility(View.VISIBLE);
    }

    final void hideControls()
    {
        captureButton.setVisibility(View.GONE);
        volumeButton.setVisibility(View.GONE);
    }

    @Override
    public final void initData() {}

    public final void playShutterSound() {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Plays nothing when the music stream is silent or the system click file is absent. The
        // player is created once and reused; MediaPlayer.create can return null, hence the second
        // check.
        if (audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0)
            return;
        if (!(new File("/system/media/audio/ui/camera_click.ogg")).exists()) return;
        if (this.clickPlayer == null) {
            clickPlayer = MediaPlayer.create(this, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
        }
        if (clickPlayer != null)
            clickPlayer.start();
    }

    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case 0 :
                // Polls every 200 ms until the SDK reports a non-zero remote start time; the tick
                // that first sees it hides the loading overlay and shows the controls. After that
                // it polls every 1000 ms. Each tick then reads the current time and refreshes
                // progress.
                if (remoteStartTime == 0) {
                    remoteStartTime = AppManager.getInstance().getSdk().getRemoteStartPlayTime();
                    if (this.remoteStartTime != 0L) {
                        this.loadingView.setVisibility(View.GONE);
                        // The loading text is reset to the general reconnect message while hidden,
                        // so the overlay's next showing starts from that text.
                        this.loadingText.setText(getString(R.string.reconnect_network));
                        showControls();
                    }
                    this.timerHandler.sendEmptyMessageDelayed(0, 200);
                } else {
                    this.timerHandler.sendEmptyMessageDelayed(0, 1000);
                }
                this.currentTime = AppManager.getInstance().getSdk().getRemoteCurrentTime();
                updateProgress(false);
        }

        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                stopPlayback();
                finish();
                break;
            case R.id.btn_volume:
                toggleVolume();
                break;
            case R.id.btn_capture:
                // Capture works only while playing, ignores taps that ClickUtils.isFastClick
                // reports, and is skipped while a previous capture is pending.
                if (isPlaying()){
                    if (ClickUtils.isFastClick())
                        return;
                    if (!capturing) {
                        this.capturing = true;
                        uiHandler.post(new CaptureTask(this));
                    }
                }

                break;
            case R.id.iv_play:
                if (firstPlay) {
                    this.firstPlay = false;
                    readParams();
                    updatePlayback(false);
                    return;
                }
                // After the first play, taps reach uiHandler only while playing: pending message 1
                // is removed and message 2 is sent.
                if (!isPlaying()) {
                    return;
                }
                uiHandler.removeMessages(1);
                uiHandler.sendEmptyMessage(2);
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_playback);
        // Finishes at once when nodeId, start_time or end_time is missing; stopped is still true,
        // so onDestroy's stopPlayback does nothing.
        if (!readParams())
        {
            Toast.makeText(this, "params is error", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(R.id.btn_back).bringToFront();
        findViewById(R.id.btn_back).setOnClickListener(this);
        captureButton = findViewById(R.id.btn_capture);
        captureButton.setOnClickListener(this);
        loadingView = findViewById(R.id.view_loading);
        this.loadingText = ((TextView)findViewById(R.id.tv_loading));

        this.volumeButton = ((Button)findViewById(R.id.btn_volume));
        this.volumeButton.setOnClickListener(this);
        this.playButton = ((ImageView)findViewById(R.id.iv_play));
        this.playButton.setOnClickListener(this);
        this.timeText = ((TextView)findViewById(R.id.tv_time));

        this.seekBar = ((PlayerSeekBar)findViewById(R.id.sb_video));
        findViewById(R.id.ll_playback_contrl).invalidate();
        this.seekBar.setMax(100);
        this.seekBar.setProgress(0);
        this.seekBar.setOnSeekBarChangeListener(this.seekListener);
        // The Handler is created on the main looper with this activity as its callback, so the
        // timer messages run handleMessage on the UI thread.
        this.timerHandler = new Handler(this);
        this.pageTurnView = ((PageTurnView)findViewById(R.id.pt_capture));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        pageTurnView.setScreenSize(metrics.widthPixels, metrics.heightPixels);
        this.audioManager = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Hardware volume keys adjust the music stream, the same stream toggleVolume and the
        // shutter sound use.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.initLatch = new CountDownLatch(1);
        this.workerThread = new PlayThread(this, "com.syrovan.homePlayBackActivity");
        this.workerThread.start();
        try {
            // Blocks the main thread until the worker opens the latch; an interrupt is rethrown as
            // RuntimeException.
            initLatch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        this.stopped = false;
        hideControls();
        // The silent network check only records the current network type as the baseline.
        checkNetwork(false);
        uiHandler.post(new PostInitTask(this));
        updatePlayback(false);
    }

    /**
     * Leaving by any way other than back stops the playback and its receiver here; the worker
     * thread ends once the stop's tasks have run, and the shutter player is released.
     */
    @Override
    protected void onDestroy()
    {
        stopPlayback();
        if (workerThread != null)
            workerThread.quitSafely();
        if (clickPlayer != null)
            clickPlayer.release();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops playback before the default handling finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopPlayback();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static class InterruptPlayReceiver extends BroadcastReceiver {
        String homeKeyValue;
        final PlayBackActivity activity;
        String reasonKey;

        public InterruptPlayReceiver(PlayBackActivity activity) {
            this.reasonKey = "reason";
            this.homeKeyValue = "homekey";
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only a ringing phone finishes the activity; other call states fall through the
            // switch.
            if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                // Other call states are ignored.
                switch (telephony.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING :
                        Log.i("Home", "Incoming call.");
                        activity.finish();
                        break;
                }
            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(this.reasonKey);
                // Only the home-key reason finishes the activity; other reasons for closing the
                // system dialogs are ignored.
                if ((reason != null) && (reason.equals(this.homeKeyValue)))
                    activity.finish();
            }
            else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
            {
                activity.checkNetwork(true);
            }
            else
            {
                // Screen off and the notification-click action stop playback, which unregisters
                // this receiver, and then schedule RestartTask one second later on timerHandler.
                activity.stopPlayback();
                activity.timerHandler.postDelayed(new RestartTask(this), 1000);
            }
        }
    }
}
