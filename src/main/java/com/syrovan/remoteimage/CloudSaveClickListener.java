/*
 * Copies the current page's picture, as the image loader cached it, to a new path named by the
 * current time in milliseconds, then shows a toast with the result.
 */
package com.syrovan.remoteimage;

import android.view.View;
import android.widget.Toast;

import com.syrovan.core.AppManager;
import com.syrovan.utility.ClickUtils;
import com.syrovan.utility.FileUtils;

import java.io.File;

/**
 * Saves the page's picture to the pictures folder.
 */
final class CloudSaveClickListener implements View.OnClickListener {
  final RemoteImgCloudShowActivity activity;

  CloudSaveClickListener(RemoteImgCloudShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    File image = ((CloudEntry) AppManager.getInstance().getData().cloudList.get(activity.imagePos))
        .getCachedImage();
    // A picture not yet in the cache gives null, which counts as a failure without any copy being
    // tried.
    boolean saved = image != null
        && FileUtils.copyFile(image.getPath(), ClickUtils.getFilePath(2, "" + System.currentTimeMillis(), activity));
    Toast.makeText(activity, saved ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
  }
}
