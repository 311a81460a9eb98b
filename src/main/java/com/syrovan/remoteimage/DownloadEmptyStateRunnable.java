/*
 * Switches the download screen to its empty state by hiding the undownloaded layout, showing the
 * no-data text and its container, and setting the no-task message.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.dahuajingangyan.client.R;

final class DownloadEmptyStateRunnable implements Runnable {
  final RemoteDownloadActivity activity;
  
  DownloadEmptyStateRunnable(RemoteDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.activity.undownloadedLayout.setVisibility(View.GONE);
    this.activity.noDataText.setVisibility(View.VISIBLE);
    this.activity.findViewById(R.id.rl_download_nodata)
        .setVisibility(View.VISIBLE);
    this.activity.noDataText.setText("还没有下载的任务");
  }
}
