package com.syrovan.home;

import com.dahuajingangyan.client.R;

/**
 * Shows the play button as pause while playing (true) and as play otherwise. Not through
 * timerHandler: a posted Runnable is message 0 there, which stopTimer removes with the polls.
 */
final class ControlsTask implements Runnable
{
    final PlayBackActivity activity;

    final boolean playing;

    ControlsTask(PlayBackActivity activity, boolean playing)
    {
        this.activity = activity;
        this.playing = playing;
    }

    @Override
    public void run()
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                activity.playButton.setImageResource(playing ? R.drawable.video_icon_pause : R.drawable.video_icon_play);
            }
        });
    }
}
