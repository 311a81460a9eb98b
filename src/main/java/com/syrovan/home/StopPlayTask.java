/*
 * Asks the SDK to stop remote playback for the activity's index, which is read when the task runs
 * rather than when it is built.
 */
package com.syrovan.home;

import com.syrovan.core.AppManager;

/**
 * Stops the remote playback on the device.
 */
final class StopPlayTask implements Runnable
{
    final PlayBackActivity activity;

    StopPlayTask(PlayBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        AppManager.getInstance().getSdk().stopRemotePlayback(activity.index);
    }
}
