/*
 * Shuts down the worker thread of a RemoteDownloadedPlayActivity; once the looper quits, messages
 * still queued on it are discarded.
 */
package com.syrovan.remoteimage;

/**
 * Quits the looper behind threadHandler, then interrupts handlerThread.
 */
final class StopPlaybackTask
        implements Runnable
{
    final RemoteDownloadedPlayActivity activity;

    StopPlaybackTask(RemoteDownloadedPlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        this.activity.threadHandler.getLooper().quit();
        this.activity.handlerThread.interrupt();
    }
}
