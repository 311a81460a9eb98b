/*
 * Settings menu for the current device. Each row opens another screen. The delete row asks for
 * confirmation through ConfirmDialog before DeleteClickListener acts. DeleteDeviceHandler, set in
 * initHandlers, takes the results.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.core.ChannelInfo;
import com.syrovan.custom.WaitDialog;
import com.syrovan.utility.HMActivity;

/**
 * 设备设置：rows opening the current device's settings screens, and deleting the device.
 */
public class SettingActivity extends HMActivity implements View.OnClickListener {
	WaitDialog waitDialog = null;
	ChannelInfo deviceEntry = null;
	private ConfirmDialog confirmDialog = null;

	@Override
	public final void initHandlers() {
		handlers.mainHandler = new DeleteDeviceHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		deviceEntry = AppManager.getInstance().getData().getCurrentDevice();
		waitDialog = new WaitDialog(this, false);
		confirmDialog = new ConfirmDialog(this, getString(R.string.devset_delete_prompt),
				getString(R.string.message_delete), getString(R.string.cancel));
		// Only these seven rows get this activity as their click listener; onClick tells them
		// apart by id.
		for (int id : new int[] { R.id.setting_rename, R.id.setting_share, R.id.setting_alarm,
				R.id.setting_storage, R.id.setting_storage_state, R.id.setting_firmware, R.id.setting_delete })
			findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_delete:
			// The listeners are set again on every delete tap, each time with a fresh
			// DeleteClickListener. The cancel listener is this activity, whose setting_cancel case
			// only dismisses the dialog.
			confirmDialog.show();
			confirmDialog.setOkListener(new DeleteClickListener(this, confirmDialog));
			confirmDialog.setCancelListener(this);
			break;
		case R.id.setting_cancel:
			confirmDialog.dismiss();
			break;
		default:
			// A row's tag names the settings screen it opens.
			startActivity(new Intent().setClassName(this, (String) v.getTag()));
			break;
		}
	}
}
