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
        activity.timerHandler.removeMessages(0);
    }
}
