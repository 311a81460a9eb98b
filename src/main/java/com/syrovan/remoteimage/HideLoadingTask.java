/*
 * Runnable that hides the loading view of the activity reached through a StartPlaybackTask, posted
 * when a playback start fails.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class HideLoadingTask
        implements Runnable
{
    final StartPlaybackTask startTask;

    HideLoadingTask(StartPlaybackTask startTask)
    {
        this.startTask = startTask;
    }

    @Override
    public final void run()
    {
        this.startTask.activity.loadingView.setVisibility(View.GONE);
    }
}
