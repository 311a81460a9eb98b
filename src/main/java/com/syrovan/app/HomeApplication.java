/*
 * Runs once at process start: publishes the application, its context and the shared image loader
 * through static fields for code without a Context, then starts AppManager and the push proxy.
 */
package com.syrovan.app;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrovan.core.AppManager;
import com.syrovan.push.proxy.PushProxy;

/**
 * The application: holds the process-wide context and image loader, and starts the app's managers.
 */
public class HomeApplication extends Application
{
    public static HomeApplication instance;

    public static Context appContext;

    public static ImageLoader imageLoader;

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        imageLoader = ImageLoader.getInstance();
        // Skips init when the loader is already set up, so it is never configured twice.
        if (!imageLoader.isInited())
        {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        // init always builds a new manager, replacing any that an earlier getInstance call
        // created.
        AppManager.init();
        PushProxy.getInstance().start();
    }
}
