/*
 * Handles the result of a device delete on the handler's thread. Message 621 hides the wait dialog
 * and shows a failure toast. Message 521 hides it, shows a success toast and moves to
 * MainActivity.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.home.MainActivity;

final class DeleteDeviceHandler extends Handler {
	final private SettingActivity activity;
	
	DeleteDeviceHandler(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 621:
				activity.waitDialog.dismiss();
				Toast.makeText(activity, R.string.setting_delete_device_fail, Toast.LENGTH_SHORT).show();
				break;
			case 521:
				activity.waitDialog.dismiss();
				
				Toast.makeText(activity, R.string.setting_delete_device_success, Toast.LENGTH_SHORT)
						.show();
				// The current device is removed from the cached deviceList via currentIndex, and
				// the list is flagged changed before this screen closes.
				AppManager.getInstance().getData().deviceList.remove(AppManager.getInstance().getData().currentIndex);
				AppManager.getInstance().getData().deviceListState.changed = true;
	
				activity.startActivity(new Intent().setClass(activity, MainActivity.class));
	
				activity.finish();
			default:
				break;
		}
	}
}
