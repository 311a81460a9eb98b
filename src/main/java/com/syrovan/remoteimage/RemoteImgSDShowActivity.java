/*
 * Browses the SD-card files in remoteImageList in a swipe pager: images load into PhotoViews on a
 * new thread, are saved by copying their local file, and recordings can be queued for download.
 * Static helpers take the activity and work on the entry at imagePos. RemotePlaybackController
 * receives this activity's handler in onResume and detaches it in onDestroy, and message 737 on
 * that handler refreshes the floating download indicator. queueDownload checks DownloadDatabase
 * first, so a record is queued only when it is not listed yet and no other download of the current
 * user is pending.
 */
package com.syrovan.remoteimage;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.setting.ConfirmDialog;
import com.syrovan.utility.ClickUtils;
import com.syrovan.utility.FileUtils;
import com.syrovan.utility.HMActivity;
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

import java.util.HashMap;

import uk.co.senab.photoview.PhotoView;

public class RemoteImgSDShowActivity extends HMActivity implements Handler.Callback
{
    /**
     * Index into remoteImageList of the current entry; every static helper reads the entry through
     * it.
     */
    int imagePos;
    TextView dateText;

    Button shareButton, saveButton;
    private Button deleteButton, pagerBackButton;
    private RelativeLayout floatLayout;
    UMSocialService shareService;
    ConfirmDialog confirmDialog;
    ImageView playControlView;
    private ImageView backView;
    JazzyViewPager pager;
    DisplayImageOptions displayOptions;
    ImagePagerAdapter pagerAdapter;
    Handler handler;
    /**
     * startTime and endTime are milliseconds set by parseRecordTimes, with startTime one second
     * later than the parsed value.
     */
    long startTime;
    long endTime;
    /**
     * downloadProgress and pendingData are reset each time loadPageImage runs.
     */
    int downloadProgress;
    DownloadDatabase dbHelper;
    /**
     * Page views keyed by file name; loadPageImage finds the current page's view here.
     */
    HashMap viewCache = new HashMap();
    /**
     * 0 means no SD download is running.
     */
    int downloadId = 0;
    byte[] pendingData = null;

    com.syrovan.custom.CustomWidget customHelper;

    @Override
    public final void initData()
    {

    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    void updateFloatVisibility() {
        // Called on resume and on message 737, so the indicator follows the controller's download
        // state.
        if (RemotePlaybackController.getInstance().isDownloading()) {
            floatLayout.setVisibility(View.VISIBLE);
        } else {
            floatLayout.setVisibility(View.GONE);
        }
    }

    final void stopDownload()
    {
        if (downloadId != 0)
        {
            AppManager.getInstance().getSdk().stopDownloadSDPic(downloadId);
            // Resetting to 0 makes a second call do nothing.
            downloadId = 0;
        }
    }

    // 解析当前录像的起止时间，成功返回true
    static boolean parseRecordTimes(RemoteImgSDShowActivity activity)
    {
        // Both times use the pattern with no separator between date and time. If either parse
        // gives -1 the method returns false and startTime is not shifted; on success a parsed
        // start of 5000 becomes 6000.
        activity.startTime = ClickUtils.parseTime(((RemoteFileInfo) AppManager.getInstance().getData().remoteImageList.get(activity.imagePos)).startTime,
                "yyyy-MM-ddHH:mm:ss");
        activity.endTime = ClickUtils.parseTime(((RemoteFileInfo) AppManager.getInstance().getData().remoteImageList.get(activity.imagePos)).stopTime,
                "yyyy-MM-ddHH:mm:ss");
        if (activity.startTime == -1L || activity.endTime == -1L) {
            return false;
        }
        activity.startTime += 1000L;
        return true;
    }

    // 必要时用设备ID重新登录设备，返回登录状态
    static boolean ensureDeviceLogin()
    {
        // A login is tried only when loginMode is 0; otherwise the stored loggedIn flag is
        // returned unchanged.
        if (AppManager.getInstance().getData().getCurrentDevice().loginMode == 0)
        {
            // A return of 0 counts as success and sets loggedIn true; any other value sets it
            // false.
            if (AppManager.getInstance().loginDevice(4, 7) == 0)
            {
                Log.i("Home", "Login device with device id success.");
                if (AppManager.getInstance().getData().getCurrentDevice() != null)
                {
                    AppManager.getInstance().getData().getCurrentDevice().loggedIn = true;
                }
            }
            else
            {
                Log.e("Home", "Login device with device id fail.");
                if (AppManager.getInstance().getData().getCurrentDevice() != null)
                {
                    AppManager.getInstance().getData().getCurrentDevice().loggedIn = false;
                }
            }
        }
        // The result is the device flag after any attempt, not the login call's return value.
        return AppManager.getInstance().getData().getCurrentDevice().loggedIn;
    }

    // 保存当前图片
    static void savePicture(RemoteImgSDShowActivity activity)
    {
        // Copies this entry's local file, named from its startTime with every colon removed, to a
        // new file named by the current time in milliseconds.
        FileUtils.copyFile(ClickUtils.getFilePath(7,
                ((RemoteFileInfo) AppManager.getInstance().getData().remoteImageList.get(activity.imagePos)).startTime.replaceAll(":", ""), activity),
                ClickUtils.getFilePath(2, "" + System.currentTimeMillis(), activity));
        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
    }

    // 检查下载记录后把当前录像加入下载列表
    static void queueDownload(RemoteImgSDShowActivity activity)
    {
        // The method returns at one of three points: no row conflicts, so the record is queued; a
        // row for this device, start time and user exists, so a toast says it is done or already
        // listed; or a row of this user still has downloaded 0, so nothing is queued.
        RemoteFileInfo record = (RemoteFileInfo) AppManager.getInstance().getData().remoteImageList.get(activity.imagePos);
        activity.dbHelper.open();
        Cursor cursor = activity.dbHelper.fetchAll();
        // A null cursor is handled like an empty table: the record is queued directly.
        if (cursor != null)
        {
            String downloaded;
            String user;
            String currentUser;
            do
            {
                // Running out of rows without a stop means the record can be queued and the
                // controller started.
                if (!cursor.moveToNext())
                {
                    cursor.close();
                    activity.dbHelper.close();
                    AppManager.getInstance().getData().downloadList.add(record);
                    RemotePlaybackController.getInstance().startDownload();
                    return;
                }
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String alarmTime = cursor.getString(cursor.getColumnIndex("alarmtime"));
                downloaded = cursor.getString(cursor.getColumnIndex("downloaded"));
                user = cursor.getString(cursor.getColumnIndex("user"));
                currentUser = AppManager.getInstance().getData().session.account.user;
                Log.e("fetchAll", name + "-" + alarmTime + "-" + downloaded + "-" + user + "-" + currentUser);
                // A match needs the device name, alarm time and user all equal; the downloaded
                // flag then picks the toast, 1 for done and any other value for already listed.
                if (name.equals(AppManager.getInstance().getData().getCurrentDevice().name) && alarmTime.equals(record.startTime) && user.equals(currentUser))
                {
                    Toast.makeText(activity,
                            downloaded.equals("1") ? "该文件已下载"
                            : "文件已存在下载列表中", Toast.LENGTH_SHORT).show();
                    cursor.close();
                    activity.dbHelper.close();
                    return;
                }
            } while (!downloaded.equals("0") || !user.equals(currentUser));
            cursor.close();
            activity.dbHelper.close();
            Toast.makeText(activity, "已有文件正在下载", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.dbHelper.close();
        AppManager.getInstance().getData().downloadList.add(record);
        RemotePlaybackController.getInstance().startDownload();
    }

    // 切换图片时重置状态，已有本地图片则显示按钮，否则开始加载
    static void loadPageImage(RemoteImgSDShowActivity activity)
    {
        activity.pendingData = null;
        activity.downloadProgress = 0;
        // Files ending in hmv get no image handling here.
        if (!((RemoteFileInfo) AppManager.getInstance().getData().remoteImageList.get(activity.imagePos)).fileName.endsWith("hmv"))
        {
            String path = ClickUtils.getFilePath(7,
                    ((RemoteFileInfo) AppManager.getInstance().getData().remoteImageList.get(activity.imagePos)).startTime.replaceAll(":", ""), activity);
            // viewCache must already hold a view under this file name.
            PhotoView view = (PhotoView) ((View) activity.viewCache.get(((RemoteFileInfo) AppManager.getInstance().getData().remoteImageList.get(activity.imagePos)).fileName))
                    .findViewById(R.id.image);
            // A tag equal to the path means the image is already loaded, so only the buttons are
            // shown; share appears only for productType see1000.
            if (view.getTag() != null && view.getTag().equals(path))
            {
                if (AppManager.getInstance().getData().productType.equals("see1000"))
                {
                    activity.shareButton.setVisibility(View.VISIBLE);
                }
                activity.saveButton.setVisibility(View.VISIBLE);
            }
            else
            {
                // Otherwise the file loads on a new thread so the main thread does not wait;
                // SdImageLoadTask gets the view and the path.
                new Thread(new SdImageLoadTask(activity, view, path)).start();
            }
        }
    }

    @Override
    public boolean handleMessage(Message message)
    {
        switch (message.what)
        {
            // 737 triggers a refresh of the floating download indicator.
            case 737:

                updateFloatVisibility();
                break;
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
        // Share login results go to the SSO handler registered for this request code, if one
        // exists.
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
        // queueDownload opens and closes this database around each check.
        dbHelper = new DownloadDatabase(this);

        shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);

        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(RemoteImgSDShowActivity.this,"YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(RemoteImgSDShowActivity.this,"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();

        shareService.getConfig().setSsoHandler(new SinaSsoHandler());

        // 添加微信分享
        UMWXHandler wxHandler = new UMWXHandler(RemoteImgSDShowActivity.this,"YOUR_WX_APP_ID","YOUR_WX_APP_SECRET");
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(RemoteImgSDShowActivity.this,"YOUR_WX_APP_ID","YOUR_WX_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        // Created on the main thread; onResume gives it to RemotePlaybackController and onDestroy
        // detaches it.
        this.handler = new Handler(this);

        backView = (ImageView) findViewById(R.id.browse_localimg_back);
        playControlView = (ImageView) findViewById(R.id.iv_play_control);
        // 分享/删除/保存/返回
        deleteButton = (Button) findViewById(R.id.delete);
        shareButton = (Button) findViewById(R.id.share);
        saveButton = (Button) findViewById(R.id.btn_remote_save);
        pagerBackButton = (Button) findViewById(R.id.btn_pager_back);
        floatLayout = (RelativeLayout) findViewById(R.id.btn_remote_image_float);
        dateText = (TextView) findViewById(R.id.date);

        confirmDialog = new ConfirmDialog(this, "确定删除吗？", "删除", "取消");

        findViewById(R.id.iv_float_download).setOnClickListener(new FloatDownloadClickListener(this));

        pagerBackButton.setOnClickListener(new PagerBackClickListener(this));
        playControlView.setOnClickListener(new SdPlayControlClickListener(this));
        backView.setOnClickListener(new SdBackClickListener(this));

        shareButton.setOnClickListener(new SdShareClickListener(this));

        saveButton.setOnClickListener(new SdSaveClickListener(this));

        deleteButton.setOnClickListener(new SdDeleteClickListener(this));

        Bundle bundle = getIntent().getExtras();
        // Falls back to 0 when the extra is missing.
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
        pagerAdapter = new ImagePagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        // Chosen before the page listener is set, so this first choice does not reach it.
        pager.setCurrentItem(this.imagePos);
        pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);

        // Posted with a one-second delay on handler, so it runs on the main thread after onCreate
        // has returned.
        this.handler.postDelayed(
                new SdDelayedInitTask(this), 1000L);

        dateText.setText(((RemoteFileInfo) AppManager.getInstance().getData().remoteImageList.get(imagePos)).startTime);

        // Names not ending in jpeg show the play control and hide share; jpeg hides share and save
        // until loadPageImage finds the image loaded.
        if (!((RemoteFileInfo) AppManager.getInstance().getData().remoteImageList.get(imagePos)).fileName.endsWith("jpeg")) {
            this.playControlView.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
        } else {
            this.playControlView.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        }
        this.pager.setOnPageChangeListener(new ImagePageChangeListener(this));
    }

    @Override
    protected void onDestroy()
    {
        // The SD download is stopped before the handler is detached.
        stopDownload();
        RemotePlaybackController.getInstance().detachHandler(handler);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);//设置返回
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattached on every resume, and the indicator refreshed because downloads may have
        // changed while paused.
        RemotePlaybackController.getInstance().setHandler(handler);
        updateFloatVisibility();
    }
}
