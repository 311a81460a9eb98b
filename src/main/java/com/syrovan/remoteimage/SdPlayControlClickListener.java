/*
 * Parses the page's record times first and stops silently if that fails. Only then does it log in
 * to the device, queueing the download on success or showing a toast on a failed login.
 */
package com.syrovan.remoteimage;

import android.view.View;
import android.widget.Toast;

/**
 * Queues the page's recording for download, after logging in to the device.
 */
final class SdPlayControlClickListener implements View.OnClickListener {
  final RemoteImgSDShowActivity activity;

  SdPlayControlClickListener(RemoteImgSDShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (!RemoteImgSDShowActivity.parseRecordTimes(activity)) {
      return;
    }
    if (RemoteImgSDShowActivity.ensureDeviceLogin()) {
      RemoteImgSDShowActivity.queueDownload(activity);
    } else {
      Toast.makeText(activity, "设备登录失败", Toast.LENGTH_SHORT).show();
    }
  }
}
