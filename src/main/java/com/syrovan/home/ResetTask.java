package com.syrovan.home;

/**
 * After a stop: returns the screen to idle, so the next play press starts over.
 */
final class ResetTask implements Runnable
{
    final PlayBackActivity activity;

    ResetTask(PlayBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.timerHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                activity.resetPlayback();
            }
        });
    }
}
