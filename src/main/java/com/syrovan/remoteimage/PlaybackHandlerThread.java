package com.syrovan.remoteimage;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Creates threadHandler on this thread's looper, then releases readyLatch. Code waiting on the latch
 * can then use threadHandler.
 */
final class PlaybackHandlerThread extends HandlerThread {
  final RemoteDownloadedPlayActivity activity;
  
  PlaybackHandlerThread(RemoteDownloadedPlayActivity activity, String threadTag) {
    super(threadTag);
    this.activity = activity;
  }

  @Override
  protected final void onLooperPrepared() {
    this.activity.threadHandler = new Handler();
    this.activity.readyLatch.countDown();
  }
}
