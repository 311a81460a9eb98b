/*
 * On click, clears the undownloaded task through the activity, then redraws the undownloaded area,
 * the capacity layout and the storage text, and last empties the shared download list.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.core.AppManager;

final class ClearDownloadClickListener implements View.OnClickListener {
  final RemoteDownloadActivity activity;

  ClearDownloadClickListener(RemoteDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Removes the pending task and its files first.
    this.activity.clearUndownloaded();
    this.activity.showUndownloaded();
    this.activity.updateCapacityLayout();
    this.activity.capacityText.setText(this.activity
        .getStorageInfoText());
    // The shared list is emptied only after the activity has redrawn its views.
    AppManager.getInstance().getData().downloadList.clear();
  }
}
