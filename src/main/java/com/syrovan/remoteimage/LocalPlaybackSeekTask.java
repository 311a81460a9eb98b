package com.syrovan.remoteimage;

import com.syrovan.core.AppManager;

/**
 * Seeks local playback to positionRatio and resumes it. A ratio past 99 is handed to uiHandler
 * as message 1 instead of seeking.
 */
final class LocalPlaybackSeekTask implements Runnable {
  final PlaybackSeekBarListener listener;

  LocalPlaybackSeekTask(PlaybackSeekBarListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    if (this.listener.activity.positionRatio > 99.0D) {
      this.listener.activity.uiHandler.sendEmptyMessage(1);
    } else {
    	// playing is set before seeking and resuming.
    	this.listener.activity.playing = true;
    	AppManager.getInstance().getSdk().setLocalPlaybackpostion(
    			this.listener.activity.playbackHandle,
    			this.listener.activity.positionRatio);
    	AppManager.getInstance().getSdk().resumeLocalPlayback(
    			this.listener.activity.playbackHandle);
      this.listener.activity.refreshProgress();
    }
  }
}
