package com.syrovan.home;

/**
 * One second after the screen went off or a notification was opened: listens again and restarts.
 */
final class RestartTask implements Runnable
{
    final PlayBackActivity.InterruptPlayReceiver receiver;

    RestartTask(PlayBackActivity.InterruptPlayReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void run()
    {
        receiver.activity.stopped = false;
        PlayBackActivity.registerInterruptReceiver(receiver.activity);
        PlayBackActivity.restartPlayback(receiver.activity);
    }
}
