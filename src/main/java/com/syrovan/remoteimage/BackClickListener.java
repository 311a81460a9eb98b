/*
 * Click handler that finishes the given activity without setting a result, unlike
 * SdBackClickListener, which sets RESULT_OK first.
 */
package com.syrovan.remoteimage;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen.
 */
final class BackClickListener implements View.OnClickListener {
  final Activity activity;

  BackClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
