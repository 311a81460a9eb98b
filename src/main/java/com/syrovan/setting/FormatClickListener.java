/*
 * Opens FormatSDActivity with request code 0, passing the device name from storageInfo as
 * "devName". SdStateUpdateTask fills storageInfo from the first card in its list.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

final class FormatClickListener implements View.OnClickListener {

    final StorageSettingActivity activity;

    FormatClickListener(StorageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult((new Intent()).setClass(activity, FormatSDActivity.class).putExtra("devName", activity.storageInfo.devName), 0);
    }
}
