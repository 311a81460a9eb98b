/*
 * Stops local playback for the activity's handle, then clears the handle; the stop must come
 * first, because it reads the handle that is then cleared.
 */
package com.syrovan.remoteimage;

import com.syrovan.core.AppManager;

/**
 * Stops the local playback and clears its handle.
 */
final class CloudCleanUpTask implements Runnable {
  final RemoteImgCloudShowActivity activity;

  CloudCleanUpTask(RemoteImgCloudShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    AppManager.getInstance().getSdk().stopLocalPlayback(activity.playbackHandle);
    RemoteImgCloudShowActivity.clearPlaybackHandle(activity);
  }
}
