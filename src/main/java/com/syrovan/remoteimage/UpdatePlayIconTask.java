package com.syrovan.remoteimage;

import com.dahuajingangyan.client.R;

/**
 * While playing, the pause icon is shown; otherwise the play icon is shown and
 * the controls are hidden.
 */
final class UpdatePlayIconTask
        implements Runnable
{
    final RemoteDownloadedPlayActivity activity;

    UpdatePlayIconTask(RemoteDownloadedPlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (this.activity.playing)
        {
            this.activity.playButton.setImageResource(R.drawable.video_icon_pause);
            this.activity.showControls();
        }
        else
        {
            this.activity.playButton.setImageResource(R.drawable.video_icon_play);
            this.activity.hideControls();
        }
    }
}
