/*
 * Ends the upgrade flow from a dialog: it dismisses the dialog, cancels the upgrade in
 * UpgradeManager, resets the current device's upgrade flags, flags the shared device list as
 * changed and closes the firmware screen.
 */
package com.syrovan.setting;

import android.view.View;

import com.syrovan.core.AppManager;

final class CompleteUpdateClickListener implements View.OnClickListener {
    final UpdateFirewareActivity activity;
    final ConfirmDialog dialog;

    CompleteUpdateClickListener(UpdateFirewareActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        UpgradeManager.getInstance().cancelUpgrade();
        // Setting upgradeState to 1 makes UpdateFirewareCallbackHandler ignore any later 736
        // progress messages for this device.
        AppManager.getInstance().getData().getCurrentDevice().upgradeState = 1;
        AppManager.getInstance().getData().getCurrentDevice().upgrading = false;
        AppManager.getInstance().getData().deviceListState.changed = true;
        activity.finish();
    }
}
