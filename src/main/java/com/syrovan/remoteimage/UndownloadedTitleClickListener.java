/*
 * Click listener for the pending tab title; each tap makes the download page show its undownloaded
 * list.
 */
package com.syrovan.remoteimage;

import android.view.View;

/**
 * The pending tab.
 */
final class UndownloadedTitleClickListener implements View.OnClickListener {
  final RemoteDownloadActivity activity;

  UndownloadedTitleClickListener(RemoteDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.showUndownloaded();
  }
}
