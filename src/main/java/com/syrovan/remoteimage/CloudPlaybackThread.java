package com.syrovan.remoteimage;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Creates threadHandler on this thread's looper, then releases readyLatch. Playback calls run here.
 */
final class CloudPlaybackThread extends HandlerThread {
  final RemoteImgCloudShowActivity activity;

  CloudPlaybackThread(RemoteImgCloudShowActivity activity, String threadTag) {
    super(threadTag);
    this.activity = activity;
  }

  @Override
  protected final void onLooperPrepared() {
    this.activity.threadHandler = new Handler();
    this.activity.readyLatch.countDown();
  }
}
