/*
 * Builds remote playback parameters for channel 0 from the activity's mode and start and end
 * times, and starts playback on the current device's handle when ready is true, else sets index to
 * -1. The result is applied on timerHandler: -1 sets firstPlay again and shows a failure toast;
 * any other index starts the timer with message 0, shows the loading view and the controls.
 */
package com.syrovan.home;

import com.dahuajingangyan.client.R;
import com.syrovan.api.HMDefines;
import com.syrovan.core.AppManager;

/**
 * On the worker thread: starts the remote playback of the clip once play was pressed (or on a
 * restart), then shows the loading view, registers the interrupt receiver and starts polling.
 */
final class StartRemotePlaybackTask implements Runnable
{
    final PlayBackActivity activity;

    final boolean restart;

    StartRemotePlaybackTask(PlayBackActivity activity, boolean restart)
    {
        this.activity = activity;
        this.restart = restart;
    }

    @Override
    public void run()
    {
        // A plain press while firstPlay is still true does nothing; a restart always goes on.
        if (!restart && activity.firstPlay)
        {
            return;
        }
        HMDefines.RemotePlaybackParm parm = new HMDefines.RemotePlaybackParm();
        parm.channel = 0;
        parm.playbackMode = activity.recordFrom;
        parm.startTime = activity.startTime;
        parm.stopTime = activity.endTime;
        // When ready is false no SDK call is made and index is -1.
        activity.index = activity.ready ? AppManager.getInstance().getSdk().startRemotePlayback(
            AppManager.getInstance().getData().getCurrentDevice().deviceHandle, parm, new HMDefines.RemotePlaybackRes()) : -1;
        activity.timerHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (activity.index == -1)
                {
                    activity.firstPlay = true;
                    PlayBackActivity.showToast(activity, R.string.playback_failed);
                    return;
                }
                activity.firstPlay = false;
                activity.loadingView.setVisibility(android.view.View.VISIBLE);
                activity.loadingText.setText(R.string.loading);
                // The receiver is registered only when none is held yet.
                if (activity.interruptReceiver == null)
                {
                    PlayBackActivity.registerInterruptReceiver(activity);
                }
                // Pending 0 messages are removed first, so a restart does not leave two of them
                // queued.
                activity.timerHandler.removeMessages(0);
                activity.timerHandler.sendEmptyMessage(0);
                activity.postControls(true);
            }
        });
    }
}
