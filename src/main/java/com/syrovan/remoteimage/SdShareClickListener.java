/*
 * Shares the SD card picture of the page's current image, using the same file path that saving
 * would use.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.core.AppManager;
import com.syrovan.utility.ClickUtils;

import java.io.File;

/**
 * Shares the page's picture.
 */
final class SdShareClickListener implements View.OnClickListener {
  final RemoteImgSDShowActivity activity;

  SdShareClickListener(RemoteImgSDShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    RemoteFileInfo info = (RemoteFileInfo) AppManager.getInstance().getData().remoteImageList.get(activity.imagePos);
    // The file name is the entry's start time without colons; type 7 puts it in sdcard with .jpeg,
    // so "10:20:30" gives sdcard/102030.jpeg.
    activity.shareService.setShareImage(new File(ClickUtils.getFilePath(7, info.startTime.replaceAll(":", ""), activity)));
    activity.shareService.openShare(activity, false);
  }
}
