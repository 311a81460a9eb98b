package com.tencent.smtt.sdk;

import android.content.Context;

/** Stand-in for the web core's CookieSyncManager (not rebuilt here): hands on to the system's. */
public final class CookieSyncManager
{
    private static final CookieSyncManager INSTANCE = new CookieSyncManager();

    public static CookieSyncManager createInstance(Context context)
    {
        android.webkit.CookieSyncManager.createInstance(context);
        return INSTANCE;
    }

    /** Throws when createInstance has not run, as the system's does. */
    public static CookieSyncManager getInstance()
    {
        android.webkit.CookieSyncManager.getInstance();
        return INSTANCE;
    }

    public void sync()
    {
        android.webkit.CookieSyncManager.getInstance().sync();
    }
}
