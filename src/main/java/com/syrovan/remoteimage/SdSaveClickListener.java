package com.syrovan.remoteimage;

import android.view.View;

/**
 * Saves the page's picture to the pictures folder.
 */
final class SdSaveClickListener implements View.OnClickListener {
  final RemoteImgSDShowActivity activity;

  SdSaveClickListener(RemoteImgSDShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    RemoteImgSDShowActivity.savePicture(activity);
  }
}
