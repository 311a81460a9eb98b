/*
 * Keeps the dragged position while the user drags and, on release, makes it the seek time and asks
 * the activity to seek if playing.
 */
package com.syrovan.home;

import android.widget.SeekBar;

/**
 * A drag of the bar moves the playback to that time, while playing.
 */
final class SeekChangeListener implements SeekBar.OnSeekBarChangeListener
{
    final PlayBackActivity activity;

    SeekChangeListener(PlayBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Only user drags set pendingSeek, so progress set from code during playback never becomes
        // a seek target.
        if (fromUser)
        {
            activity.pendingSeek = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // The seek is sent once on release, not on every step of the drag.
        activity.seekTime = activity.pendingSeek;
        PlayBackActivity.seekIfPlaying(activity);
    }
}
