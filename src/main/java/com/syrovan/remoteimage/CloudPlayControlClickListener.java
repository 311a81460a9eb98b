/*
 * Hides the clicked play control before starting playback; CloudResetPlaybackTask shows it again
 * on a record page once a reset is requested.
 */
package com.syrovan.remoteimage;

import android.view.View;

/**
 * The page's play control: fetches and plays the recording.
 */
final class CloudPlayControlClickListener implements View.OnClickListener {
  final RemoteImgCloudShowActivity activity;

  CloudPlayControlClickListener(RemoteImgCloudShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    view.setVisibility(View.GONE);
    RemoteImgCloudShowActivity.startPlayback(activity);
  }
}
