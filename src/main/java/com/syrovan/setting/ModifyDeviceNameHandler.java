/*
 * Handles the rename result. On 522 it shows a success toast, stores the trimmed nameEdit text as
 * the current device's name in the cached list, flags the list changed and closes the screen. On
 * 622 it only shows a failure toast.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.core.ChannelInfo;

final class ModifyDeviceNameHandler extends Handler {
	final private ModifyDeviceName activity;
	
	ModifyDeviceNameHandler(ModifyDeviceName activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 522:
			Toast.makeText(activity, R.string.setting_modify_devicename_success, Toast.LENGTH_SHORT).show();
			AppManager.getInstance().getData().deviceListState.changed = true;
			((ChannelInfo) AppManager.getInstance().getData().deviceList.get(AppManager.getInstance().getData().currentIndex)).name = activity.nameEdit.getText().toString().trim();
			activity.finish();
			break;
		case 622:
			Toast.makeText(activity, R.string.setting_modify_devicename_fail, Toast.LENGTH_SHORT).show();
		default:
			break;
		}
	}
}
