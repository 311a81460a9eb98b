/*
 * Shows a short toast through the application context, so it must run on a thread with a looper,
 * such as the main thread.
 */
package com.syrovan.remoteimage;

import android.widget.Toast;

import com.syrovan.app.HomeApplication;

/**
 * Tells the user that the download has started.
 */
final class DownloadStartedRunnable implements Runnable {
  final PlaybackStartTask task;

  DownloadStartedRunnable(PlaybackStartTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    Toast.makeText(HomeApplication.appContext, "开始下载", Toast.LENGTH_SHORT).show();
  }
}
