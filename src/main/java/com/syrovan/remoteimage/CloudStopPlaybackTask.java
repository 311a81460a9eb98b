/*
 * Shuts down the playback thread. quit drops any tasks still queued on it, and threadHandler must
 * already exist when this runs.
 */
package com.syrovan.remoteimage;

/**
 * Quits the looper behind threadHandler, then interrupts handlerThread.
 */
final class CloudStopPlaybackTask implements Runnable {
  final RemoteImgCloudShowActivity activity;

  CloudStopPlaybackTask(RemoteImgCloudShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.activity.threadHandler.getLooper().quit();
    this.activity.handlerThread.interrupt();
  }
}
