/*
 * Starts local playback of the activity's file through the SDK and reports the result to the UI
 * thread. On success it posts PlaybackStartedTask, registers the interrupt receiver, stores the
 * recording length, sends message 0 and marks the state playing. On failure it posts
 * HideLoadingTask, marks the state paused and posts PlaybackFailedToastTask one second later.
 */
package com.syrovan.remoteimage;

import com.syrovan.api.HMDefines;
import com.syrovan.core.AppManager;

final class StartPlaybackTask
        implements Runnable
{
    final RemoteDownloadedPlayActivity activity;

    StartPlaybackTask(RemoteDownloadedPlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        HMDefines.LocalPlaybackRes localPlaybackRes = new HMDefines.LocalPlaybackRes();

        this.activity.playbackHandle = AppManager.getInstance().getSdk().startLocalPlayback(this.activity.filePath, localPlaybackRes);
        // If the activity was released while the start call ran, nothing is reported back.
        if (!this.activity.released)
        {
            if (this.activity.playbackHandle != -1)
            {
                this.activity.uiHandler.post(new PlaybackStartedTask(this));
                this.activity.registerInterruptReceiver();
                // recordLength comes from the result object that the start call filled.
                this.activity.durationMs = localPlaybackRes.recordLength;
                this.activity.uiHandler.sendEmptyMessage(0);
                this.activity.isPaused = false;
                // The pause icon is chosen from the playing flag.
                this.activity.playing = true;
                this.activity.refreshProgress();
            }
            else
            {
                this.activity.uiHandler.post(new HideLoadingTask(this));
                this.activity.playbackHandle = -1;
                this.activity.isPaused = true;
                this.activity.playing = false;
                this.activity.refreshProgress();
                // Checked again just before the delayed toast is scheduled.
                if (!this.activity.released)
                    this.activity.uiHandler.postDelayed(new PlaybackFailedToastTask(this), 1000L);
            }
        }
    }
}
