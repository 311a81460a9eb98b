/*
 * Dialog button handler that only dismisses the given ConfirmDialog, leaving the upgrade state and
 * the activity untouched.
 */
package com.syrovan.setting;

import android.view.View;

final class CancelUpdateClickListener implements View.OnClickListener {

    final UpdateFirewareActivity activity;
    final ConfirmDialog dialog;

    CancelUpdateClickListener(UpdateFirewareActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
