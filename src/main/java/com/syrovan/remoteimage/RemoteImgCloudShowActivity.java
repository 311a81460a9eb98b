/*
 * Shows the entries of AppManager's cloudList in a swipe pager with share, save, delete and play
 * controls, and plays recordings through the SDK. Playback start, toggle, cleanup and stop tasks
 * are queued on threadHandler, while playbackHandler, made on the main thread, runs a progress
 * loop through message 0 every 500 ms. playbackHandle is -1 whenever no playback is open, and the
 * loop stops once it sees -1. onCreate waits on readyLatch after starting handlerThread, and
 * onDestroy queues cleanup and then the thread stop, in that order.
 */
package com.syrovan.remoteimage;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.custom.PlayerSeekBar;
import com.syrovan.setting.ConfirmDialog;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import uk.co.senab.photoview.PhotoView;

/**
 * The activity is its own Handler.Callback, so messages on playbackHandler arrive in
 * handleMessage.
 */
public class RemoteImgCloudShowActivity extends Activity implements Handler.Callback
{
    /**
     * Index into cloudList of the entry shown at start; it picks the date text and whether the
     * play control or share and save are shown.
     */
    int imagePos;
    TextView dateText;
    /**
     * Created with a count of one just before handlerThread starts, so a count-down from that
     * thread cannot happen before the latch exists.
     */
    CountDownLatch readyLatch;
    String mediaName;
    /**
     * imageHeight and imageWidth are the displayed size in pixels, set by measureImageSize from
     * the drawable bounds times the zoom.
     */
    int imageHeight;
    int imageWidth;

    Button shareButton, saveButton;
    private Button deleteButton;
    UMSocialService shareService;
    ConfirmDialog confirmDialog;
    ProgressBar loadingBar;
    HandlerThread handlerThread;
    Handler playbackHandler;
    ImageView localPlayView, playControlView;
    private ImageView backView;
    JazzyViewPager pager;
    protected boolean resetRequested = true;
    DisplayImageOptions displayOptions;
    CloudImagePagerAdapter pagerAdapter;
    protected Handler threadHandler;

    HashMap viewCache = new HashMap();

    /**
     * -1 means no playback is open; the progress tick in handleMessage acts only while it holds
     * another value.
     */
    int playbackHandle = -1;
    boolean playing = false;
    boolean destroyed = false;

    // 添加回放相关控件
    private TextView timeText;
    private PlayerSeekBar seekBar;
    /**
     * Recording length in milliseconds; it becomes the seek bar maximum and scales the SDK
     * position into milliseconds.
     */
    int durationMs;

    /**
     * Formats milliseconds as MM:SS, or HH:MM:SS from one hour up, dropping the sign. For example
     * 83000 gives 83 s, so 01:23, and 3723000 gives 1 h 2 min 3 s, so 01:02:03.
     */
    private static String formatTime(int timeMs)
    {
        int absMs = Math.abs(timeMs);
        int totalSeconds = absMs / 1000;
        int seconds = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        int minutes = totalMinutes % 60;
        int hours = totalMinutes / 60;
        // A US-locale format keeps the digits ASCII whatever the device locale, and pattern 00
        // pads each field to two digits.
        DecimalFormat decimalFormat =
                (DecimalFormat)NumberFormat.getInstance(Locale.US);
        decimalFormat.applyPattern("00");
        // Hours are not wrapped, so 100 hours prints as 100.
        if (hours > 0)
        {
            String hourText = decimalFormat.format(hours);
            String minuteText = decimalFormat.format(minutes);
            String secondText = decimalFormat.format(seconds);
            return hourText + ":" + minuteText + ":" + secondText;
        }
        else
        {
            String minuteText = decimalFormat.format(minutes);
            String secondText = decimalFormat.format(seconds);
            return minuteText + ":" + secondText;
        }
    }

    /**
     * Cleanup is posted rather than run inline, so it runs on threadHandler's thread after any tasks
     * already queued there.
     */
    final void cleanUpPlayback()
    {
        this.threadHandler.post(new CloudCleanUpTask(this));
    }

    // 显示加载进度并开始回放
    static void startPlayback(RemoteImgCloudShowActivity activity)
    {
        // The loading bar is shown on the calling thread before the start task is queued on
        // threadHandler.
        activity.loadingBar.setVisibility(View.VISIBLE);
        activity.threadHandler.post(new CloudStartPlaybackTask(activity));
    }

    static void togglePlayback(RemoteImgCloudShowActivity activity)
    {
        // Queued on threadHandler like start and cleanup, so it runs after any of those already
        // queued.
        activity.threadHandler.post(new CloudTogglePlaybackTask(activity));
    }

    // 根据当前缩放矩阵计算图片实际显示的宽高
    static void measureImageSize(RemoteImgCloudShowActivity activity)
    {
        // Uses the PhotoView in the pager's first child view and multiplies its drawable bounds by
        // the matrix scales; a drawable 1000 pixels wide at scale 0.5 gives imageWidth 500.
        int width = ((PhotoView) activity.pager.getChildAt(0).findViewById(R.id.image)).getDrawable().getBounds().width();
        int height = ((PhotoView) activity.pager.getChildAt(0).findViewById(R.id.image)).getDrawable().getBounds().height();
        Matrix imageMatrix = ((PhotoView) activity.pager.getChildAt(0).findViewById(R.id.image)).getImageMatrix();
        // Matrix.getValues fills the first nine entries; index 0 is the x scale and index 4 the y
        // scale, and the int cast truncates each product.
        float[] values = new float[10];
        imageMatrix.getValues(values);
        float scaleX = values[0];
        float scaleY = values[4];
        activity.imageWidth = (int) (scaleX * width);
        activity.imageHeight = (int) (height * scaleY);
    }

    // 是否为横屏
    static boolean isLandscape(RemoteImgCloudShowActivity activity)
    {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Clears the handle to the no-playback value and returns that value, so a caller can clear and
     * use -1 in one expression.
     */
    static int clearPlaybackHandle(RemoteImgCloudShowActivity activity)
    {
        activity.playbackHandle = -1;
        return -1;
    }

    protected final void resetPlayback()
    {
        // Posted to playbackHandler, which belongs to the main thread, not to threadHandler.
        this.playbackHandler.post(new CloudResetPlaybackTask(this));
    }

    /**
     * Message 0 is the progress tick: while a playback is open it updates the seek bar and time
     * text and reschedules itself. Returning false lets the Handler's own handling run as well.
     */
    @Override
    public boolean handleMessage(Message message)
    {
        int position;
        switch (message.what)
        {
        case 0:
            // 刷新回放进度，播放到结尾时重置
            if (playbackHandle != -1)
            {
                // The SDK position is taken as a percentage of durationMs: 40 with a 60000 ms
                // recording gives 24000 ms.
                position = (int) (AppManager.getInstance().getSdk()
                        .getLocalPlaybackpostion(playbackHandle)
                        * durationMs / 100.0);
                // Playback counts as finished within 250 ms of the end, such as 59800 of 60000; a
                // position of 0 never counts, so a fresh start is not taken for the end.
                if (position != 0 && position + 250 >= durationMs)
                {
                    playing = false;
                    resetRequested = true;
                    // The reset goes to the main-thread queue and the cleanup to threadHandler, so
                    // they run on different threads.
                    resetPlayback();
                    cleanUpPlayback();
                    loadingBar.setVisibility(View.GONE);
                    seekBar.setProgress(0);
                    timeText.setText(formatTime(0) + "/"
                            + formatTime(durationMs));
                    // With the handle cleared, the tick scheduled below returns without work,
                    // which ends the loop.
                    playbackHandle = -1;
                } else
                {
                    // Setting the maximum each tick replaces the 100 set in onCreate with the real
                    // duration.
                    seekBar.setMax(durationMs);
                    seekBar.setProgress(position);
                    timeText.setText(formatTime(position) + "/"
                            + formatTime(durationMs));
                }
                playbackHandler.sendEmptyMessageDelayed(0, 500L);
            }
        default:
            break;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 将SSO授权结果交给对应的处理器
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode) ;
        // Share login results come back here; the SSO handler registered for this request code, if
        // any, completes authorization.
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);

        // 初始化分享服务
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        // 屏蔽友盟SDK自带的底部toast条
        shareService.getConfig().closeToast();


        shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);

        // Each handler is added to the social SDK, which is where onActivityResult later finds it
        // by request code.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(RemoteImgCloudShowActivity.this,"YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(RemoteImgCloudShowActivity.this,"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();

        shareService.getConfig().setSsoHandler(new SinaSsoHandler());

        // 添加微信分享
        UMWXHandler wxHandler = new UMWXHandler(RemoteImgCloudShowActivity.this,"YOUR_WX_APP_ID","YOUR_WX_APP_SECRET");
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(RemoteImgCloudShowActivity.this,"YOUR_WX_APP_ID","YOUR_WX_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        this.localPlayView = (ImageView) findViewById(R.id.iv_play_local);
        this.timeText = (TextView) findViewById(R.id.tv_time);
        this.seekBar = (PlayerSeekBar) findViewById(R.id.sb_video);
        findViewById(R.id.ll_playback_contrl).invalidate();
        // Progress uses a 0 to 100 scale until the first tick sets the maximum to durationMs.
        this.seekBar.setMax(100);
        this.seekBar.setProgress(0);

        this.loadingBar = (ProgressBar) findViewById(R.id.pb_playback_loading);
        this.playbackHandler = new Handler(this);
        this.readyLatch = new CountDownLatch(1);
        this.handlerThread = new CloudPlaybackThread(this,
                "com.syrovan.more.ImageShowActivity");
        this.handlerThread.start();
        try
        {
            // Blocks the main thread until readyLatch reaches zero; an interrupt while waiting is
            // rethrown unchecked and ends onCreate.
            this.readyLatch.await();
        } catch (InterruptedException interruptedException)
        {
            throw new RuntimeException(interruptedException);
        }

        this.localPlayView.setOnClickListener(new CloudLocalPlayClickListener(this));

        backView = (ImageView) findViewById(R.id.browse_localimg_back);
        playControlView = (ImageView) findViewById(R.id.iv_play_control);
        // 分享/删除/保存
        deleteButton = (Button) findViewById(R.id.delete);
        shareButton = (Button) findViewById(R.id.share);
        saveButton = (Button) findViewById(R.id.btn_remote_save);
        dateText = (TextView) findViewById(R.id.date);
        confirmDialog = new ConfirmDialog(this, "确定删除吗？", "删除", "取消");


        playControlView.setOnClickListener(new CloudPlayControlClickListener(this));
        backView.setOnClickListener(new CloudBackClickListener(this));

        saveButton.setOnClickListener(new CloudSaveClickListener(this));

        shareButton.setOnClickListener(new CloudShareClickListener(this));

        deleteButton.setOnClickListener(new CloudDeleteClickListener(this));


        Bundle bundle = getIntent().getExtras();
        imagePos = bundle.getInt("imagePos", 0);

        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        this.displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .showStubImage(R.drawable.default_logo)
                .showImageForEmptyUri(R.drawable.default_logo)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // 左右滑动的pager
        pager = (JazzyViewPager) findViewById(R.id.local_playback_pager);
        pagerAdapter = new CloudImagePagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        // The first page is chosen after the adapter is attached and before the page listener is
        // set, so this choice never reaches that listener.
        pager.setCurrentItem(this.imagePos);
        pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);

        dateText.setText(((CloudEntry) AppManager.getInstance().getData().cloudList.get(imagePos)).getDate());
        // Any type other than img counts as playable: the play control shows and share and save
        // are hidden.
        if (!((CloudEntry) AppManager.getInstance().getData().cloudList.get(imagePos)).getType().equals("img")) {
            this.playControlView.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        } else {
            this.playControlView.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        }
        this.pager.setOnPageChangeListener(new CloudPageChangeListener(this));
    }

    @Override
    protected void onDestroy()
    {
        // The destroyed flag makes teardown run once even if onDestroy is entered again.
        if (!destroyed)
        {
            destroyed = true;
            // Dropping pending ticks stops the progress loop before playback is torn down.
            playbackHandler.removeMessages(0);
            cleanUpPlayback();
            // Both tasks share threadHandler's queue, so cleanup runs before the stop task.
            threadHandler.post(new CloudStopPlaybackTask(this));
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back reports RESULT_OK to the caller before the normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);//设置返回
        }
        return super.onKeyDown(keyCode, event);
    }
}
