/*
 * Opens FormatSDActivity with request code 0 and the current storageInfo's devName as "devName".
 * storageInfo must be set before the click, because its devName is read directly.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

final class StateFormatClickListener implements View.OnClickListener {

    final StorageStateActivity activity;

    StateFormatClickListener(StorageStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult((new Intent()).setClass(activity, FormatSDActivity.class).putExtra("devName", activity.storageInfo.devName), 0);
    }
}
