/*
 * Closes StorageSettingActivity when its view is clicked, with no other change of state.
 */
package com.syrovan.setting;

import android.view.View;

/**
 * 结束页面
 */
final class FinishClickListener implements View.OnClickListener {

    final StorageSettingActivity activity;

    FinishClickListener(StorageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
