package com.syrovan.remoteimage;

import android.app.Activity;
import android.view.View;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.utility.FileUtils;

import java.util.List;

/**
 * Asks before deleting the page's entry; OK removes it and its local copy and moves on to the next
 * page, or closes the browser when none is left.
 */
final class CloudDeleteClickListener implements View.OnClickListener {
  final RemoteImgCloudShowActivity activity;

  CloudDeleteClickListener(RemoteImgCloudShowActivity activity) {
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
    List list = AppManager.getInstance().getData().cloudList;
    FileUtils.deleteRecord(((CloudEntry) list.remove(activity.imagePos)).getPath(activity));
    if (list.isEmpty()) {
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
      return;
    }
    activity.imagePos = Math.min(activity.imagePos, list.size() - 1);
    activity.pagerAdapter.notifyDataSetChanged();
    new CloudPageChangeListener(activity).a(activity.imagePos);
  }
}
