/*
 * Shows the waiting dialog and asks AppManager to mark every alarm read; the dialog is closed
 * elsewhere, for example by AlarmClearTask or message 428.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.core.AppManager;

final class ClearAllClickListener implements View.OnClickListener {
    final MessageFragment host;

    ClearAllClickListener(MessageFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.waitingDialog.show();
        AppManager.getInstance().readAllAlarms();


    }

}
