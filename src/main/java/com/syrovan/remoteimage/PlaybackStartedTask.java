/*
 * Runs on the UI thread after a successful start: hides the loading view and makes the seek bar
 * clickable, so seeking is possible only once playback exists.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class PlaybackStartedTask
        implements Runnable
{
    final StartPlaybackTask startTask;

    PlaybackStartedTask(StartPlaybackTask startTask)
    {
        this.startTask = startTask;
    }

    @Override
    public final void run()
    {
        this.startTask.activity.loadingView.setVisibility(View.GONE);
        this.startTask.activity.seekBar.setClickable(true);
    }
}
