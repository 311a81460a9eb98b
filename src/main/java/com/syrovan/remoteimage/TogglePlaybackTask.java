package com.syrovan.remoteimage;

import com.syrovan.core.AppManager;

/**
 * isStopped true means playing, so playback is paused then and resumed otherwise. The flag flips
 * only when the call returns 0.
 */
final class TogglePlaybackTask
        implements Runnable
{
    final RemoteDownloadedPlayActivity activity;

    TogglePlaybackTask(RemoteDownloadedPlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (this.activity.isStopped)
        {
            if (AppManager.getInstance().getSdk().pauseLocalPlayback(this.activity.playbackHandle) == 0)
                this.activity.isStopped = false;
        }
        else if (AppManager.getInstance().getSdk().resumeLocalPlayback(this.activity.playbackHandle) == 0)
            this.activity.isStopped = true;
        if (!this.activity.released)
            this.activity.refreshProgress();
    }
}
