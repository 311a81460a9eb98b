/*
 * Opens StorageCloudActivity with request code 1, passing the activity's current cloudState and
 * cloudDeadline as the extras "cloudstate" and "clouddeadline". These carry the values that
 * CloudStateTask last stored.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

/**
 * 存储模块点击事件
 */
final class CloudClickListener implements View.OnClickListener {

    final StorageSettingActivity activity;

    CloudClickListener(StorageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult((new Intent()).setClass(activity, StorageCloudActivity.class).putExtra("cloudstate", activity.cloudState).putExtra("clouddeadline", activity.cloudDeadline), 1);
    }
}
