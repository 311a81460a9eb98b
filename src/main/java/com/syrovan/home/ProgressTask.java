package com.syrovan.home;

/**
 * Shows the progress of the clip as it stands before a (re)start.
 */
final class ProgressTask implements Runnable
{
    final PlayBackActivity activity;

    ProgressTask(PlayBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.updateProgress(false);
    }
}
