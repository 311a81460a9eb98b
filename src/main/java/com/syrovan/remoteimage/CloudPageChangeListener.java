package com.syrovan.remoteimage;

import android.support.v4.view.ba;
import android.view.View;

import com.syrovan.core.AppManager;

/**
 * Shows the date of the page and its buttons: the play control for a recording, share and save for
 * a picture.
 */
final class CloudPageChangeListener implements ba {
  final RemoteImgCloudShowActivity activity;

  CloudPageChangeListener(RemoteImgCloudShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(int position) {
    activity.imagePos = position;
    CloudEntry entry = (CloudEntry) AppManager.getInstance().getData().cloudList.get(position);
    activity.dateText.setText(entry.getDate());
    boolean picture = entry.getType().equals("img");
    activity.playControlView.setVisibility(picture ? View.GONE : View.VISIBLE);
    activity.shareButton.setVisibility(picture ? View.VISIBLE : View.GONE);
    activity.saveButton.setVisibility(picture ? View.VISIBLE : View.GONE);
  }
}
