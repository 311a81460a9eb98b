/*
 * Runnable that makes the activity's loading view visible; like any view change it must run on the
 * UI thread.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class ShowLoadingTask
        implements Runnable
{
    final RemoteDownloadedPlayActivity activity;

    ShowLoadingTask(RemoteDownloadedPlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        this.activity.loadingView.setVisibility(View.VISIBLE);
    }
}
