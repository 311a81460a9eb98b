/*
 * Switches the download screen to the downloaded tab by showing records in state "1", the
 * downloaded value in DownloadDatabase.
 */
package com.syrovan.remoteimage;

import android.view.View;

/**
 * The downloaded tab.
 */
final class DownloadedTitleClickListener implements View.OnClickListener {
  final RemoteDownloadActivity activity;

  DownloadedTitleClickListener(RemoteDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.showRecords("1");
  }
}
