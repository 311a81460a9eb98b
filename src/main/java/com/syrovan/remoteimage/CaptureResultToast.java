/*
 * Shows a short toast over the capture task's activity, choosing the success or failure text from
 * the success flag it was built with.
 */
package com.syrovan.remoteimage;

import android.widget.Toast;

final class CaptureResultToast implements Runnable {
  final CaptureTask task;
  final boolean success;

  CaptureResultToast(CaptureTask task, boolean success) {
    this.task = task;
    this.success = success;
  }

  @Override
  public final void run() {
      Toast.makeText(this.task.activity, success ? "拍照成功" : "拍照失败", Toast.LENGTH_SHORT).show();
  }
}
