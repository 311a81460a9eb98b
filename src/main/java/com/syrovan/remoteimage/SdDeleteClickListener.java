package com.syrovan.remoteimage;

import android.app.Activity;
import android.view.View;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.utility.ClickUtils;
import com.syrovan.utility.FileUtils;

import java.util.List;

/**
 * Asks before deleting the page's entry; OK removes it and its local picture and moves on to the
 * next page, or closes the browser when none is left.
 */
final class SdDeleteClickListener implements View.OnClickListener {
  final RemoteImgSDShowActivity activity;

  SdDeleteClickListener(RemoteImgSDShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (view.getId() == R.id.delete) {
      activity.confirmDialog.show();
      activity.confirmDialog.setOkListener(this);
      activity.confirmDialog.setCancelListener(this);
      return;
    }
    activity.confirmDialog.dismiss();
    if (view.getId() != R.id.setting_ok) {
      return;
    }
    List list = AppManager.getInstance().getData().remoteImageList;
    RemoteFileInfo info = (RemoteFileInfo) list.remove(activity.imagePos);
    FileUtils.deletePicture(ClickUtils.getFilePath(7, info.startTime.replaceAll(":", ""), activity));
    if (list.isEmpty()) {
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
      return;
    }
    activity.imagePos = Math.min(activity.imagePos, list.size() - 1);
    activity.pagerAdapter.notifyDataSetChanged();
    new ImagePageChangeListener(activity).a(activity.imagePos);
  }
}
