package com.syrovan.remoteimage;

/**
 * Screen off or a notification click: stops the playback and resets the player (message 1).
 */
final class DelayedInterruptRunnable implements Runnable {
  final RemoteDownloadedPlayActivity.InterruptPlayReceiver receiver;

  DelayedInterruptRunnable(RemoteDownloadedPlayActivity.InterruptPlayReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    receiver.activity.uiHandler.sendEmptyMessage(1);
  }
}
