package com.syrovan.remoteimage;

import android.view.View;

/**
 * The control bar's play button: pauses or resumes the open recording.
 */
final class CloudLocalPlayClickListener implements View.OnClickListener {
  final RemoteImgCloudShowActivity activity;

  CloudLocalPlayClickListener(RemoteImgCloudShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    RemoteImgCloudShowActivity.togglePlayback(activity);
  }
}
