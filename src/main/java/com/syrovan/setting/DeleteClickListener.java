/*
 * Confirm-button handler for deleting the current device: it closes the confirmation dialog and
 * shows the activity's wait dialog. It then asks AppManager to delete the device by its P2P id for
 * a P2P device, otherwise by deviceEntry.id.
 */
package com.syrovan.setting;

import android.view.View;
import android.view.View.OnClickListener;

import com.syrovan.core.AppManager;

final class DeleteClickListener implements OnClickListener {
	final private SettingActivity activity;
	final private ConfirmDialog dialog;
	
	DeleteClickListener(SettingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();

		activity.waitDialog.show();
		if (AppManager.getInstance().getData().getCurrentDevice().isP2p) {
			AppManager.getInstance().deleteP2pDevice(AppManager.getInstance().getData().getCurrentDevice().p2pId);
		} else {
			AppManager.getInstance().deleteIpcDevice(activity.deviceEntry.id);
		}
	}
}
