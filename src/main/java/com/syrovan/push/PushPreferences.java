/*
 * Keeps push preferences in the app's "user_info" shared preferences: it reads the sound resource
 * ID and writes the times of the latest message and of the latest foreground display. Each call
 * fetches the preferences again from the application context, so nothing is cached here.
 */
package com.syrovan.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrovan.app.HomeApplication;

/**
 * 推送偏好: 提示音和最近一条推送的时间, 保存在应用的配置中.
 */
public final class PushPreferences
{
    private static PushPreferences instance = null;

    /**
     * Synchronized, so two threads cannot each build an instance.
     */
    public static synchronized PushPreferences getInstance()
    {
        if (null == instance)
        {
            instance = new PushPreferences();
        }
        return instance;
    }

    private SharedPreferences preferences()
    {
        return HomeApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /**
     * 获取提示音.
     * 
     * @return 声音资源ID, 0表示默认声音
     */
    public int getSoundResId()
    {
        return preferences().getInt("push_sound_res_id", 0);
    }

    /** 记录收到新消息的时间. */
    public void onNewMessage()
    {
        preferences().edit().putLong("push_last_message_time", System.currentTimeMillis()).apply();
    }

    /** 记录前台弹框显示消息的时间. */
    public void onForegroundMessage()
    {
        preferences().edit().putLong("push_last_foreground_time", System.currentTimeMillis()).apply();
    }
}
