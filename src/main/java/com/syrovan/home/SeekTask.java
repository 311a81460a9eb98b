package com.syrovan.home;

import com.syrovan.core.AppManager;

/**
 * On the worker thread, while playing: moves the remote playback to the seek time.
 */
final class SeekTask implements Runnable
{
    final PlayBackActivity activity;

    SeekTask(PlayBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        AppManager.getInstance().getSdk().seekRemotePlayback(activity.index, activity.seekTime);
    }
}
