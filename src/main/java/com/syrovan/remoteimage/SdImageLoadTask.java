/*
 * Blocking task that logs in to the device if needed and asks the SDK to download the current
 * page's SD-card picture into path. On success it switches to the UI thread to decode the file,
 * show it and reveal the buttons.
 */
package com.syrovan.remoteimage;

import android.graphics.BitmapFactory;
import android.view.View;

import com.syrovan.core.AppManager;

import uk.co.senab.photoview.PhotoView;

/**
 * Downloads the page's picture from the device's SD card into path, then shows it and its buttons.
 */
final class SdImageLoadTask implements Runnable {
  final RemoteImgSDShowActivity activity;
  final PhotoView view;
  final String path;

  SdImageLoadTask(RemoteImgSDShowActivity activity, PhotoView view, String path) {
    this.activity = activity;
    this.view = view;
    this.path = path;
  }

  @Override
  public final void run() {
    if (!RemoteImgSDShowActivity.ensureDeviceLogin()) {
      return;
    }
    RemoteFileInfo info = (RemoteFileInfo) AppManager.getInstance().getData().remoteImageList.get(activity.imagePos);
    activity.downloadId = AppManager.getInstance().getSdk().startDownloadSDPic(
        AppManager.getInstance().getData().getCurrentDevice().deviceHandle, info.fileName, path);
    // The task treats an id of 0 as a download that did not start and leaves the page unchanged.
    if (activity.downloadId == 0) {
      return;
    }
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        view.setImageBitmap(BitmapFactory.decodeFile(path));
        view.setTag(path);
        // Share appears only for the see1000 product type; save appears for every product type.
        if (AppManager.getInstance().getData().productType.equals("see1000")) {
          activity.shareButton.setVisibility(View.VISIBLE);
        }
        activity.saveButton.setVisibility(View.VISIBLE);
      }
    });
  }
}
