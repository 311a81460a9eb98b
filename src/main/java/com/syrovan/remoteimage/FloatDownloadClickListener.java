/*
 * Starts RemoteDownloadActivity with download_state "0", the value that DownloadDatabase stores in
 * its downloaded column for recordings not yet downloaded.
 */
package com.syrovan.remoteimage;

import android.content.Intent;
import android.view.View;

/**
 * Opens the download screen on the pending task.
 */
final class FloatDownloadClickListener implements View.OnClickListener {
  final RemoteImgSDShowActivity activity;

  FloatDownloadClickListener(RemoteImgSDShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.startActivity(new Intent(activity, RemoteDownloadActivity.class).putExtra("download_state", "0"));
  }
}
