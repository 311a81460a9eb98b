/*
 * Plays a downloaded recording through the SDK's local playback handle, with play/pause, mute,
 * snapshot, a seek bar and a time label. Playback work is posted to threadHandler on a background
 * HandlerThread, while uiHandler on the main thread polls the position every 500 ms through
 * message 0 and resets the player on message 1. onCreate blocks on readyLatch before anything is
 * posted to threadHandler. The released flag gates network checks and makes teardown in onDestroy
 * run once. InterruptPlayReceiver closes the screen on an incoming call or the home key and
 * rechecks the network when connectivity changes.
 */
package com.syrovan.remoteimage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.app.HomeApplication;
import com.syrovan.core.AppManager;
import com.syrovan.custom.PageTurnView;
import com.syrovan.custom.PlayerSeekBar;
import com.syrovan.utility.ClickUtils;
import com.syrovan.utility.HMActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class RemoteDownloadedPlayActivity extends HMActivity implements Handler.Callback, View.OnClickListener {

    protected Handler threadHandler;
    // 界面控件
    View captureButton; // 截图按钮
    Button volumeButton; // 静音按钮
    int durationMs; // 本地视频时长
    /**
     * Not read by any code shown here.
     */
    double positionRatio;
    PlayerSeekBar seekBar; // 本地视频播放进度条
    ImageView playButton; // 播放按钮
    private PageTurnView captureView; // 抓拍显示view
    private TextView timeView; // 时间显示view
    private TextView loadingText;
    View loadingView; // 加载进度
    // 变量
    String filePath;
    boolean playing = true;
    boolean released = true; // 未完成初始化或已销毁时为true
    private boolean muted; // 标识当前是否是静音状态
    private int savedVolume; // 保存当前音量
    // 控制视频操作对象
    private AudioManager audioManager;
    /**
     * -1 means there is no playback handle, and handleMessage only polls the position while this
     * differs from -1.
     */
    int playbackHandle = -1; // 播放句柄

    // 线程间同步
    CountDownLatch readyLatch;
    HandlerThread handlerThread;
    Handler uiHandler; // 主线程handler, 处理进度刷新消息
    BroadcastReceiver interruptReceiver; // 注册广播接收通话状态改变消息，锁屏消息，home键消息，网络变化消息
    protected boolean isPaused = true; // 是否已经暂停

    /**
     * Takes the absolute value of a millisecond count and prints two-digit fields, for example
     * 3725000 gives 3725 s, so 1 h, 2 min, 5 s, shown as "01:02:05", while 65000 gives "01:05"
     * because hours are left out when zero.
     */
    private static String formatTime(int value) {
        value = Math.abs(value);
        final int totalSeconds = value / 1000;
        final int seconds = totalSeconds % 60;
        final int minutes = (totalSeconds / 60) % 60;
        final int hours = totalSeconds / 3600;

        // Locale.US with the "00" pattern gives zero-padded ASCII digits whatever the device
        // locale is.
        final DecimalFormat fmt = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        fmt.applyPattern("00");

        return hours > 0 ? fmt.format(hours) + ":" + fmt.format(minutes) + ":" + fmt.format(seconds) : fmt.format(minutes) + ":"
                + fmt.format(seconds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_playback);
        findViewById(R.id.btn_back).bringToFront();
        findViewById(R.id.btn_back).setOnClickListener(this);
        captureButton = findViewById(R.id.btn_capture);
        captureButton.setVisibility(View.GONE);
        captureButton.setOnClickListener(this);
        loadingView = findViewById(R.id.view_loading);
        loadingText = (TextView) findViewById(R.id.tv_loading);

        volumeButton = (Button) findViewById(R.id.btn_volume);
        volumeButton.setOnClickListener(this);

        playButton = (ImageView) findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);

        timeView = (TextView) findViewById(R.id.tv_time);
        seekBar = (PlayerSeekBar) findViewById(R.id.sb_video);
        findViewById(R.id.ll_playback_contrl).invalidate();
        // A placeholder range; once polling starts, handleMessage sets the maximum to durationMs
        // and progress to milliseconds.
        seekBar.setMax(100);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(seekListener);
        uiHandler = new Handler(this);

        captureView = (PageTurnView) findViewById(R.id.pt_capture);
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        captureView.setScreenSize(display.widthPixels, display.heightPixels);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Captures the starting volume so the mute button has a value to restore even if it is
        // pressed before any mute.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        readyLatch = new CountDownLatch(1);
        handlerThread = new PlaybackHandlerThread(this, "com.syrovan.homePlayBackActivity");
        handlerThread.start();
        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            // An interrupted wait aborts onCreate, because threadHandler may not be ready yet.
            throw new RuntimeException(e);
        }

        filePath = getIntent().getStringExtra("file_path");

        // 播放
        released = false;
        hideControls();
        // With false, this only records the current network type as the baseline for later change
        // alerts and shows no message.
        checkNetwork(false);
        startPlayback();
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when it is attached
     * to the seek bar.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new PlaybackSeekBarListener(this);

    // 隐藏截图和音量按钮
    final void hideControls() {
        captureButton.setVisibility(View.GONE);
        volumeButton.setVisibility(View.GONE);
    }

    // 显示截图和音量按钮
    void showControls() {
        captureButton.setVisibility(View.VISIBLE);
        volumeButton.setVisibility(View.VISIBLE);
    }

    // 注册通话、锁屏、home键、通知点击和网络变化广播
    void registerInterruptReceiver() {
        interruptReceiver = new InterruptPlayReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Priority only orders delivery of ordered broadcasts; the phone-state action is placed in
        // the same filter as the others.
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("com.syrovan.push.action.NOTIFICATION_CLICK");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(interruptReceiver, filter);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final String getPageTitle() {
        return "报警录像"; 
    }

    // 重置播放
    private void resetPlayback() {
        playing = false;
        isPaused = true;
        // Posted to the main thread, so resetPlayback can be reached from any thread.
        refreshProgress();
        stopPlayback();
        loadingView.setVisibility(View.GONE);
        seekBar.setProgress(0);
        // Shows zero against the full length, for example "00:00/01:00" for a 60000 ms clip.
        timeView.setText(formatTime(0) + "/" + formatTime(durationMs));
    }

    protected final void refreshProgress() {
        uiHandler.post(new UpdatePlayIconTask(this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 0: {
            if (playbackHandle != -1) {
                // The SDK position is treated as a percentage: 40 with durationMs 60000 gives 40 *
                // 60000 / 100 = 24000 ms.
                int position = (int) (AppManager.getInstance().getSdk().getLocalPlaybackpostion(playbackHandle) * durationMs / 100.0);
                // Within 250 ms of the end counts as finished, for example 59800 + 250 >= 60000
                // triggers a reset; position 0 always updates, so a clip that is just starting is
                // not taken for the end.
                if (position == 0 || position + 250 < durationMs) {
                    seekBar.setMax(durationMs);
                    seekBar.setProgress(position);
                    timeView.setText(formatTime(position) + "/" + formatTime(durationMs));
                } else {
                    resetPlayback();
                }
                // Reschedules itself, so polling continues every 500 ms until message 0 is removed
                // or the handle is -1 at the next tick.
                uiHandler.sendEmptyMessageDelayed(0, 500);
            }
            break;
        }
        case 1: {
            resetPlayback();
            break;
        }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Teardown runs once; later calls skip straight to super.onDestroy.
        if (!released) {
            released = true;
            // The receiver is unregistered only if it was registered.
            if (interruptReceiver != null) {
                unregisterReceiver(interruptReceiver);
            }
            // Stops the position poll before the handle is released on the worker thread.
            uiHandler.removeMessages(0);
            stopPlayback();
            // Queued after the stop task on the same thread, so it runs after it.
            threadHandler.post(new StopPlaybackTask(this));
        }
        super.onDestroy();
    }
    
    private boolean networkAvailable; // 网络是否可用
    private int lastNetworkType = -1; // 上一次的网络类型

    /**
     * 检查网络状态
     * @param fromBackground 为true时在网络切换或断开时显示提示语
     */
    private void checkNetwork(boolean fromBackground) {
        if (released) {
            return;
        }
        // 检查当前网络类型
        ConnectivityManager connManager = (ConnectivityManager) HomeApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // A network counts as usable only when info exists and reports both available and
        // connected; otherwise netType stays -1.
        networkAvailable = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
        int netType = -1;
        if (networkAvailable) {
            netType = networkInfo.getType();
        }
        if (fromBackground) {
            // 网络切换或者网络断开时显示提示语
            if (lastNetworkType == ConnectivityManager.TYPE_WIFI && netType != ConnectivityManager.TYPE_WIFI) {
                loadingView.setVisibility(View.VISIBLE);
                loadingText.setText(getString(R.string.reconnect_wifi));
            } else if (!networkAvailable) {
                loadingView.setVisibility(View.VISIBLE);
                loadingText.setText(getString(R.string.reconnect_network));
            }
        }
        // 保存当前网络类型
        lastNetworkType = netType;
    }

    private void startPlayback() {
        // The loading view appears at once on the main thread, ahead of the delayed start on the
        // worker thread.
        uiHandler.post(new ShowLoadingTask(this));
        // The thread-handler step runs 500 ms after the UI-handler post.
        threadHandler.postDelayed(new StartPlaybackTask(this), 500);
    }

    private void stopPlayback() {
        threadHandler.post(new StopPlaybackRunnable(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back: {
            finish();
            break;
        }
        case R.id.iv_play: {
            // A paused player is started afresh; a running one is toggled on the worker thread.
            if (isPaused) {
                isPaused = false;
                startPlayback();
            } else {
                threadHandler.post(new TogglePlaybackTask(this));
            }
            break;
        }
        case R.id.btn_volume: {
            if (muted) {
                muted = false;
                volumeButton.setBackgroundResource(R.drawable.playback_btn_volume_open_bg);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            } else {
                // Saves the current volume before zeroing it so unmuting restores the level the
                // user had; flag 0 changes volume without showing the system volume UI.
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                muted = true;
                volumeButton.setBackgroundResource(R.drawable.playback_btn_volume_close_bg);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
            break;
        }
        case R.id.btn_capture: {
            // Debounces repeated taps so one press takes one snapshot.
            if (!ClickUtils.isFastClick()) {
                final String captureFileName = ClickUtils.getFilePath(2, System.currentTimeMillis() + "", this);
                // The target path is stored globally before the capture thread starts, so it is
                // already set when that thread runs.
                AppManager.getInstance().setCapturePath(captureFileName);
                // Capture runs on its own thread, off both the main thread and the playback
                // thread.
                new Thread(new CaptureTask(this, captureFileName)).start();
            }
            break;
        }
        }
    }
    
    public static class InterruptPlayReceiver extends BroadcastReceiver {
        String reasonKey = "reason";
        String homeKeyValue = "homekey";
        final RemoteDownloadedPlayActivity activity;

        public InterruptPlayReceiver(RemoteDownloadedPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) { // 来电
                // 获取telephony服务
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Only a ringing phone closes the screen; other call-state changes are ignored.
                if (telephony.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                    Log.i("Home", "Incoming call.");
                    activity.finish();
                }
            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // The system puts "homekey" in the reason extra when the home key closes system
                // dialogs; other reasons, or none, are ignored.
                if (reason != null && reason.equals(homeKeyValue)) { // 短按HOMEKEY
                    activity.finish();
                }
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                activity.checkNetwork(true);
            } else { // 锁屏或通知点击
                // Screen-off and notification-click broadcasts are handled one second later on the
                // activity's main-thread handler.
                activity.uiHandler.postDelayed(new DelayedInterruptRunnable(this), 1000);
            }
        }
    }
}
