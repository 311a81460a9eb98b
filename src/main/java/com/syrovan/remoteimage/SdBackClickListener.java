package com.syrovan.remoteimage;

import android.app.Activity;
import android.view.View;

/**
 * Returns to the list with RESULT_OK, so it refreshes.
 */
class SdBackClickListener implements View.OnClickListener {
  final Activity activity;

  SdBackClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }
}
