/*
 * Turns incoming push traffic into user-visible alerts and manages the Getui push client through
 * one lazily created instance. handleTransmission filters a raw pass-through string by the push
 * settings and parses it into a PushMessage. It raises the unread count kept in shared
 * preferences, then either shows a floating view at the top of the screen (unlocked, app in front)
 * or posts status-bar notification 100 and briefly wakes the screen. handleClientId broadcasts the
 * client ID or schedules a retry. The Handler built on this class carries two delayed messages:
 * 100 re-initialises the push client and 101 removes the floating view.
 */
package com.syrovan.push.proxy;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.app.HomeApplication;
import com.syrovan.push.PushPreferences;
import com.syrovan.push.PushSettings;
import com.igexin.sdk.PushManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送代理.
 * 
 */
public final class PushProxy implements Callback
{

    /**
     * Created by getInstance. Every system service below comes from HomeApplication.appContext, so
     * that context must be set before the first call.
     */
    private static PushProxy instance = null;

    private KeyguardManager keyguardManager = null;// 键盘管理器

    private PowerManager powerManager = null;// 电源管理器

    private PowerManager.WakeLock wakeLock = null;// 点亮屏幕锁

    private NotificationManager notificationManager = null;

    /**
     * Shared with handleMessage, which removes floatView through it when message 101 fires.
     */
    WindowManager windowManager = null;
    /**
     * Built once in the constructor and reused for every floating view that is added.
     */
    private LayoutParams layoutParams = null;

    /** 震动器. */
    private Vibrator vibrator = null;

    /** 消息处理器. */
    Handler handler = null;

    /** 消息控件. */
    View floatView = null;

    /**
     * 构造函数.
     */
    private PushProxy()
    {
        // Handler(Callback) binds to the looper of the thread running this constructor, which is
        // the first caller of getInstance. Delayed messages 100 and 101 are delivered to
        // handleMessage on that thread.
        handler = new Handler(this);

        powerManager = (PowerManager) HomeApplication.appContext.getSystemService(Context.POWER_SERVICE);
        keyguardManager = (KeyguardManager) HomeApplication.appContext.getSystemService(Context.KEYGUARD_SERVICE);

        // ACQUIRE_CAUSES_WAKEUP makes acquiring this lock turn the screen on. It is only acquired
        // with a timeout in handleTransmission, so it releases itself.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Huamai Show Push Tag");

        notificationManager =
            (NotificationManager) HomeApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        vibrator = (Vibrator) HomeApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE);

        windowManager = (WindowManager) HomeApplication.appContext.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // TYPE_PHONE puts the view in an overlay window above applications. FLAG_NOT_FOCUSABLE
        // keeps key input going to the window underneath, and full width with top gravity makes a
        // banner across the top.
        layoutParams.type = LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;

        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;

        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;

        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    /**
     * 获取实例对象.
     * 
     * @return 返回实例对象
     */
    public static synchronized PushProxy getInstance()
    {
        // synchronized makes the null check and the creation atomic, so concurrent first calls
        // still share one instance and one Handler.
        if (null == instance)
        {
            instance = new PushProxy();
        }

        return instance;
    }

    /**
     * 保存未读数量.
     * 
     * @param count 未读数量
     */
    public static void saveUnreadCount(int count)
    {
        // Same file and key that getUnreadCount reads. commit writes before returning and reports
        // success as a boolean, which is not checked here.
        SharedPreferences sharedPreferences =
            HomeApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("push_unread_count", count);
        editor.commit();
    }

    /**
     * 解析推送消息.
     * 
     * @param message 接收到的推送消息
     * 
     * @return 返回解析出来的推送消息对象
     */
    private PushMessage parseMessage(String message)
    {
        // Returns null on a JSONException, such as malformed JSON or a missing title, sound or
        // description key, and on a description that the split below does not fit.
        PushMessage pushMessage = null;
        try
        {
            pushMessage = new PushMessage();

            // Create a JAVA JSONObject from the given string.
            JSONObject jsonObject = new JSONObject(message);

            pushMessage.title = jsonObject.getString("title");
            pushMessage.sound = jsonObject.getString("sound");

            // parse description.
            String description = jsonObject.getString("description");

            pushMessage.description = description;
            // The description is expected as a source, then text starting with 发生, then 。 followed
            // by a time. For A发生B。C, start is 1, end is 4 and length is 6, giving source A,
            // content 发生B and time C. Without 发生, start is -1 and substring throws.
            int length = description.length();
            int start = description.indexOf("发生");
            int end = description.lastIndexOf("。");
            pushMessage.source = description.substring(0, start);
            pushMessage.time = description.substring(end + 1, length);
            pushMessage.content = description.substring(start, end);
        }
        catch (JSONException | StringIndexOutOfBoundsException e)
        {
            Log.e("BDPushProxy", "parsePushMessage exception", e);
            pushMessage = null;
        }
        return pushMessage;
    }

    /**
     * 发送通知点击广播.
     */
    static void sendNotificationClickBroadcast()
    {
        // Same action that the status-bar notification's PendingIntent broadcasts.
        HomeApplication.appContext.sendBroadcast(new Intent("com.syrovan.push.action.NOTIFICATION_CLICK"));
    }

    /**
     * 取消Push消息的通知.
     */
    private void cancelNotification()
    {
        // Id 100 is the id notify uses below, so this removes the previous push notification.
        // Notification ids are separate from the Handler's message code 100.
        notificationManager.cancel(100);
    }

    /**
     * 振动设备.
     */
    private void vibrate()
    {
        // Each pattern is delay, on, off, on in milliseconds, giving two 300 ms pulses. With the
        // screen off, the first pulse waits 1000 ms. Repeat index -1 plays the pattern once.
        long[] pattern;
        if (!powerManager.isScreenOn())
        {
            pattern = new long[] {1000, 300, 300, 300};
            vibrator.vibrate(pattern, -1);
        }
        else
        {
            pattern = new long[] {0, 300, 300, 300};
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * 获取未读消息数量.
     * 
     * @return 返回未读消息数量
     */
    private static int getUnreadCount()
    {
        SharedPreferences sharedPreferences =
            HomeApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);

        // Returns 0 when nothing has been saved yet, so the first accepted message makes the count
        // 1.
        return sharedPreferences.getInt("push_unread_count", 0);
    }

    /**
     * 处理客户端ID.
     * 
     * @param clientId 客户端ID
     */
    public final void handleClientId(String clientId)
    {
        Log.e("BDPushProxy", "CID= " + clientId);

        // A non-empty ID cancels any pending retry before it is broadcast with the extra
        // client_id. An empty or null ID posts message 100, which makes handleMessage initialise
        // the push client again after 5 seconds. Each later empty ID queues another retry.
        if (!TextUtils.isEmpty(clientId))
        {
            handler.removeMessages(100);

            if (!TextUtils.isEmpty(clientId))
            {
                HomeApplication.appContext.sendBroadcast(new Intent("com.syrovan.push.action.GOT_TOKEN")
                    .putExtra("client_id", clientId));
            }

            Log.e("BDPushProxy", "push opened");
        }
        else
        {
            Log.e("BDPushProxy", "push open error,so retry");
            handler.sendEmptyMessageDelayed(100, 5000);
        }

    }

    /**
     * 处理和下发透传.
     * 
     * @param message 下发的消息内容
     * @param customContentString 自定义内容
     */
    public final void handleTransmission(String message, String customContentString)
    {
        Log.d("BDPushProxy", "透传消息 message=" + message + "   customContentString="
            + customContentString);

        // An empty or null message, a disabled push switch or disabled notifications each drop the
        // message before it is parsed or counted.
        if (TextUtils.isEmpty(message))
        {
            return;
        }

        // 1.判断推送开关是否开启,如果未开启,则忽略该消息推送.
        if (!PushSettings.isPushEnabled())
        {
            return;
        }

        if (!PushSettings.isNotifyEnabled())
        {
            return;
        }

        // 2.解析推送消息.
        PushMessage msg = parseMessage(message);
        // An unparseable message returns here, before the unread count changes.
        if (null == msg)
        {
            return;
        }

        // 3.更新未读数量.

        // 保存当前的未读消息数量.
        saveUnreadCount(getUnreadCount() + 1);

        // 4.发送通知.
        // 未锁屏且程序在前台时弹出消息显示框,否则发送通知栏消息.
        if (PushSettings.isNotifyEnabled() && !keyguardManager.inKeyguardRestrictedInputMode())
        {
            // The floating view is used only when the keyguard is not restricting input and the
            // top task belongs to this package. An empty task list also counts as foreground.
            // Every other case falls through to the status-bar path.
            Context context = HomeApplication.appContext;
            List<ActivityManager.RunningTaskInfo> runningTasks =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            boolean isAppForeground = runningTasks.isEmpty()
                || runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
            if (isAppForeground)
            {
                // 如果目前程序正在前台，那么就弹出一个资料显示框.
                // 取消Push消息的通知.
                cancelNotification();

                // Removing a pending message 101 stops an earlier view's 5-second timer from
                // closing the view about to be shown.
                if (null != handler)
                {
                    handler.removeMessages(101);
                }

                // 移除通知消息显示视图.
                if ((null != floatView) && (floatView.isShown()))
                {
                    // Only a view that is still shown is removed. One already taken off by message
                    // 101 is skipped, since removing an unattached view throws.
                    windowManager.removeViewImmediate(floatView);
                }

                // A new view is inflated each time and replaces floatView, so message 101 always
                // targets the latest one.
                floatView = View.inflate(HomeApplication.appContext, R.layout.push_view, null);

                TextView detailMsgTextView = (TextView) floatView.findViewById(R.id.tv_push_desp);
                detailMsgTextView.setText(msg.content);

                TextView fromTextView = (TextView) floatView.findViewById(R.id.tv_push_from);
                fromTextView.setText("来自：" + msg.source);

                TextView timeTextView = (TextView) floatView.findViewById(R.id.tv_push_time);
                timeTextView.setText(msg.time);

                TextView unreadTextView = (TextView) floatView.findViewById(R.id.tv_push_unread);
                // The count was incremented above, so it includes this message: a stored 2 shows
                // as 3.
                unreadTextView.setText(String.valueOf(getUnreadCount()));

                floatView.setOnClickListener(new FloatViewClickListener(this));

                View closeButton = floatView.findViewById(R.id.btn_push_close);
                closeButton.setOnClickListener(new CloseButtonClickListener(this));

                windowManager.addView(floatView, layoutParams);

                // Schedules removal of this view after 5 seconds through handleMessage.
                handler.sendEmptyMessageDelayed(101, 5000);

                // 振动设备.
                vibrate();

                PushPreferences.getInstance().onNewMessage();
                PushPreferences.getInstance().onForegroundMessage();
                // Returns so the foreground case neither wakes the screen nor posts a status-bar
                // notification.
                return;
            }
        }

        // 点亮屏幕5s
        wakeLock.acquire(5 * 1000);

        // onNewMessage runs on both paths, while onForegroundMessage runs only on the
        // floating-view path.
        PushPreferences.getInstance().onNewMessage();

        // 取消Push消息的通知.
        cancelNotification();

        // Cancelling first and reusing id 100 keeps at most one push notification listed, showing
        // the newest title.
        Notification n = new Notification(R.drawable.push_msg_icon, msg.title, System.currentTimeMillis());

        // FLAG_AUTO_CANCEL removes the entry when it is tapped. FLAG_SHOW_LIGHTS uses the blue LED
        // colour with an on time of 5000 ms.
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.flags |= Notification.FLAG_SHOW_LIGHTS;

        n.defaults = Notification.DEFAULT_LIGHTS;
        n.ledARGB = Color.BLUE;
        n.ledOnMS = 5000;

        // Shows the running unread total, which already counts this message.
        n.number = getUnreadCount();
        
        // A resource id of 0 means no configured sound, so the system default is used. Otherwise
        // an android.resource URI is built from this package name and the numeric id.
        int soundId = PushPreferences.getInstance().getSoundResId();
        if(0 == soundId)
        {
            // 使用默认的声音配置.
            n.defaults = Notification.DEFAULT_SOUND;    
        }
        else
        {
            // 使用配置的声音.
            n.sound = Uri.parse("android.resource://" + HomeApplication.appContext.getPackageName() + "/" + soundId);    
        }
        
        Log.e("push", "android.resource://" + HomeApplication.appContext.getPackageName() + "/" + soundId);

        n.tickerText = msg.description;

        // Request code 0 with the same intent makes getBroadcast return one shared PendingIntent
        // for every notification.
        Intent notificationIntent = new Intent("com.syrovan.push.action.NOTIFICATION_CLICK");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(HomeApplication.appContext, 0, notificationIntent, 0);
        Notification.Builder.recoverBuilder(HomeApplication.appContext, n).setContentTitle(msg.title).setContentText(msg.description).setContentIntent(pendingIntent).build();

        // 发送通知
        notificationManager.notify(100, n);

        // 振动设备.
        vibrate();
    }

    /**
     * 开启推送.
     */
    public final void start()
    {
        // Removes a pending client-ID retry so it does not initialise the client a second time
        // after this call.
        if (handler.hasMessages(100))
        {
            handler.removeMessages(100);
        }

        // 初始化Getui Push.
        PushManager.getInstance().initialize(HomeApplication.appContext);

        Log.i("BDPushProxy", "start Getui push ok");
    }

    /**
     * 关闭推送.
     */
    public final void stop()
    {
        // The retry is removed first so a pending message 100 cannot initialise the client again
        // after it has been stopped.
        handler.removeMessages(100);

        // Stop Getui Push.
        PushManager.getInstance().stopService(HomeApplication.appContext);

        Log.i("BDPushProxy", "close Getui push ok");
    }

    @Override
    public final boolean handleMessage(Message msg)
    {
        // Message 100 comes from handleClientId's retry and 101 from handleTransmission's 5-second
        // timer. Other codes are ignored.
        switch (msg.what)
        {
        case 100:
            PushManager.getInstance().initialize(HomeApplication.appContext);
            break;

        case 101:
            if (null != floatView)
            {
                windowManager.removeViewImmediate(floatView);
            }
            break;
        }

        // Returning false lets the Handler also run its own handleMessage, which the plain Handler
        // built here leaves empty.
        return false;
    }

}
