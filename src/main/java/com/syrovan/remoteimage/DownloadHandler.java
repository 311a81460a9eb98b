package com.syrovan.remoteimage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dahuajingangyan.client.R;

/**
 * Shows the controller's download progress (737: time in obj, duration in arg1; -1 done, -2
 * failed).
 */
final class DownloadHandler extends Handler {
  final RemoteDownloadActivity activity;

  DownloadHandler(RemoteDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what != 737) {
      return;
    }
    long time = (Long) msg.obj;
    if (time == -1L) {
      activity.progressBar.setProgress(100);
      activity.downloadStateText.setText("下载完成");
      // The task is now a downloaded row: a shown pending tab is redrawn from the database.
      if (activity.findViewById(R.id.undownloaded_item_type).getVisibility() == View.VISIBLE) {
        activity.showUndownloaded();
      }
    } else if (time == -2L) {
      activity.downloadStateText.setText("下载失败");
    } else if (msg.arg1 > 0) {
      activity.progressBar.setProgress((int) (time * 100 / msg.arg1));
      activity.downloadStateText.setText("正在下载");
    }
  }
}
