package com.syrovan.remoteimage;

import com.syrovan.core.AppManager;

/**
 * Stops the local playback and clears its handle, which also ends the progress polling.
 */
final class StopPlaybackRunnable implements Runnable {
  final RemoteDownloadedPlayActivity activity;

  StopPlaybackRunnable(RemoteDownloadedPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    AppManager.getInstance().getSdk().stopLocalPlayback(activity.playbackHandle);
    activity.playbackHandle = -1;
  }
}
