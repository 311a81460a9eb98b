package com.syrovan.utility;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.syrovan.core.AppManager;

/**
 * Base of the app's screens: it makes the screen's handlers (initHandlers) and registers them with
 * AppManager for the result codes while the screen lives.
 */
public abstract class HMActivity extends Activity
{
    /** The screen's handlers; mainHandler runs on the main thread. */
    public static final class Handlers
    {
        public Handler mainHandler;
        public Handler eventHandler;
        public Handler timerHandler;
    }

    public final Handlers handlers = new Handlers();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initHandlers();
        AppManager.getInstance().addHandler(handlers.mainHandler);
        AppManager.getInstance().addHandler(handlers.eventHandler);
        AppManager.getInstance().addHandler(handlers.timerHandler);
        if (getPageTitle() != null)
        {
            setTitle(getPageTitle());
        }
        initData();
    }

    @Override
    protected void onDestroy()
    {
        AppManager.getInstance().removeHandler(handlers.mainHandler);
        AppManager.getInstance().removeHandler(handlers.eventHandler);
        AppManager.getInstance().removeHandler(handlers.timerHandler);
        super.onDestroy();
    }

    /** Makes the screen's handlers; by default one main-thread handler. */
    public void initHandlers()
    {
        handlers.mainHandler = new Handler(Looper.getMainLooper());
    }

    /** Loads the screen's data once its handlers exist. */
    public void initData()
    {
    }

    /** The screen's title, or null for none. */
    public String getPageTitle()
    {
        return null;
    }
}
