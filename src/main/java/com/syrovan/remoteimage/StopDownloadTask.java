/*
 * Runnable that asks the SDK to stop a remote playback download.
 */
package com.syrovan.remoteimage;

import com.syrovan.core.AppManager;

/**
 * Stops the device download of the controller.
 */
final class StopDownloadTask implements Runnable {
  final RemotePlaybackController controller;

  StopDownloadTask(RemotePlaybackController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    // The handle is read when the task runs, so it stops whatever download the controller holds at
    // that moment.
    AppManager.getInstance().getSdk().stopDownloadRemotePlayback(controller.downloadHandle);
  }
}
