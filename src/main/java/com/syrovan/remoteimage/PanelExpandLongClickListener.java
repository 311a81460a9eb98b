/*
 * On long press, enters long-press mode once. It shows the long-press layout and scrolls the
 * normal row 80 pixels, which PanelCollapseClickListener undoes.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.dahuajingangyan.client.R;

final class PanelExpandLongClickListener implements View.OnLongClickListener {
  final RemoteDownloadActivity activity;
  
  PanelExpandLongClickListener(RemoteDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onLongClick(View view) {
    if (!this.activity.longPressMode) {
      this.activity.longPressLayout.setVisibility(View.VISIBLE);
      this.activity.findViewById(R.id.ll_undownloaded_normal)
          .scrollBy(80, 0);
      this.activity.longPressMode = true;
    }
    // Returning true consumes the long press, so no click follows.
    return true;
  }
}
