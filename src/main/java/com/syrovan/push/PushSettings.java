/*
 * Reads the push and notification switches from the app's "user_info" shared preferences; each is
 * true when it was never stored. The class has only static methods and cannot be instantiated.
 */
package com.syrovan.push;

import android.content.Context;

import com.syrovan.app.HomeApplication;

/**
 * 推送开关, 保存在应用的配置中, 默认开启.
 */
public final class PushSettings
{
    private PushSettings()
    {
    }

    /** 推送开关. */
    public static boolean isPushEnabled()
    {
        return HomeApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE)
            .getBoolean("push_enabled", true);
    }

    /** 通知开关. */
    public static boolean isNotifyEnabled()
    {
        return HomeApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE)
            .getBoolean("push_notify_enabled", true);
    }
}
