/*
 * Runs on the worker thread against the activity's playbackHandle, calling pause or resume on the
 * SDK.
 */
package com.syrovan.remoteimage;

import com.syrovan.core.AppManager;

/**
 * Pauses playback while playing and resumes it otherwise. The flag flips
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
        if (this.activity.playing)
        {
            if (AppManager.getInstance().getSdk().pauseLocalPlayback(this.activity.playbackHandle) == 0)
                this.activity.playing = false;
        }
        else if (AppManager.getInstance().getSdk().resumeLocalPlayback(this.activity.playbackHandle) == 0)
            this.activity.playing = true;
        // A failed call leaves playing as it was, and refreshProgress still redraws from that
        // state; it is skipped once the activity is released.
        if (!this.activity.released)
            this.activity.refreshProgress();
    }
}
