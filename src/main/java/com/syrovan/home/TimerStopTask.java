package com.syrovan.home;

/**
 * Stops polling the remote player.
 */
final class TimerStopTask implements Runnable
{
    final PlayBackActivity activity;

    TimerStopTask(PlayBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // After a stop, stopPlayback has removed the polls already, and the pending RestartTask (a
        // Runnable, so message 0 as well) must stay.
        if (!activity.stopped)
        {
            activity.timerHandler.removeMessages(0);
        }
    }
}
