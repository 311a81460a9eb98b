/*
 * Shares the current page's picture: takes the cloud-list entry at activity.imagePos and hands its
 * disk-cached file to the activity's share service, then opens the share view.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.core.AppManager;

/**
 * Shares the page's picture.
 */
final class CloudShareClickListener implements View.OnClickListener {
  final RemoteImgCloudShowActivity activity;

  CloudShareClickListener(RemoteImgCloudShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    CloudEntry entry = (CloudEntry) AppManager.getInstance().getData().cloudList.get(activity.imagePos);
    // getCachedImage gives null until the image loader has cached this picture.
    activity.shareService.setShareImage(entry.getCachedImage());
    activity.shareService.openShare(activity, false);
  }
}
