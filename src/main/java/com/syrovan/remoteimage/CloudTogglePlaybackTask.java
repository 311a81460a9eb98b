package com.syrovan.remoteimage;

import com.syrovan.core.AppManager;

/**
 * Pauses a playing recording or resumes a paused one; the flag flips only when the call returns 0.
 */
final class CloudTogglePlaybackTask implements Runnable {
  final RemoteImgCloudShowActivity activity;

  CloudTogglePlaybackTask(RemoteImgCloudShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (activity.playing) {
      if (AppManager.getInstance().getSdk().pauseLocalPlayback(activity.playbackHandle) == 0) {
        activity.playing = false;
      }
    } else if (AppManager.getInstance().getSdk().resumeLocalPlayback(activity.playbackHandle) == 0) {
      activity.playing = true;
    }
    activity.resetPlayback();
  }
}
