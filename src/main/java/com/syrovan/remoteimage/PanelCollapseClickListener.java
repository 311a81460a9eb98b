/*
 * On click, leaves long-press mode if it is on. It hides the long-press layout and scrolls the
 * normal row back by the 80 pixels that PanelExpandLongClickListener scrolled it.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.dahuajingangyan.client.R;

final class PanelCollapseClickListener implements View.OnClickListener {
  final RemoteDownloadActivity activity;

  PanelCollapseClickListener(RemoteDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The flag keeps repeated clicks from scrolling back more than once.
    if (this.activity.longPressMode) {
      this.activity.longPressLayout.setVisibility(View.GONE);
      this.activity.findViewById(R.id.ll_undownloaded_normal)
          .scrollBy(-80, 0);
      this.activity.longPressMode = false;
    }
  }
}
