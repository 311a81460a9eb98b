package com.syrovan.home;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.syrovan.core.AppManager;

/**
 * The playback screen's worker thread: it makes uiHandler on its looper, then releases initLatch.
 * Message 2 (a play press while playing) stops the remote playback and ends the clip.
 */
final class PlayThread extends HandlerThread implements Handler.Callback
{
    final PlayBackActivity activity;

    PlayThread(PlayBackActivity activity, String name)
    {
        super(name);
        this.activity = activity;
    }

    @Override
    protected void onLooperPrepared()
    {
        activity.uiHandler = new Handler(getLooper(), this);
        activity.initLatch.countDown();
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        if (msg.what == 2)
        {
            AppManager.getInstance().getSdk().stopRemotePlayback(activity.index);
            activity.timerHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    PlayBackActivity.finishProgress(activity);
                }
            });
        }
        return true;
    }
}
