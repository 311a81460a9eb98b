/*
 * Logs the controller's device session out through the SDK, and skips the call when loginHandle is
 * -1, its initial and failed-login value.
 */
package com.syrovan.remoteimage;

import com.syrovan.core.AppManager;

final class LogoutTask implements Runnable {
  final RemotePlaybackController controller;
  
  LogoutTask(RemotePlaybackController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    if (controller.loginHandle != -1) {
    	AppManager.getInstance().getSdk().logout(controller.loginHandle);
    }
  }
}
