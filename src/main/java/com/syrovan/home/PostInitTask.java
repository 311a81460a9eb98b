package com.syrovan.home;

import com.syrovan.core.AppManager;
import com.syrovan.core.ChannelInfo;

import java.util.List;

/**
 * Runs once on the worker thread: selects the clip's device (nodeId) and logs in to it; ready tells
 * whether playback can start.
 */
final class PostInitTask implements Runnable
{
    final PlayBackActivity activity;

    PostInitTask(PlayBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        List devices = AppManager.getInstance().getData().deviceList;
        for (int i = 0; i < devices.size(); i++)
        {
            if (((ChannelInfo) devices.get(i)).nodeId == activity.nodeId)
            {
                AppManager.getInstance().getData().select(i);
                activity.ready = AppManager.getInstance().loginDevice(4, 7) == 0;
            }
        }
    }
}
