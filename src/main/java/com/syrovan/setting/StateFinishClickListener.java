/*
 * Closes StorageStateActivity when its view is clicked, with no other change of state.
 */
package com.syrovan.setting;

import android.view.View;

final class StateFinishClickListener implements View.OnClickListener {

    final StorageStateActivity activity;

    StateFinishClickListener(StorageStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
