/*
 * Screen for renaming the current device. The field starts with the device's current name, and
 * Save sends the trimmed text through AppManager.
 */
package com.syrovan.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.utility.HMActivity;

/**
 * 修改设备名称：the new name is saved on the platform; ModifyDeviceNameHandler takes the result.
 */
public class ModifyDeviceName extends HMActivity implements View.OnClickListener {
	EditText nameEdit = null;

	@Override
	public final void initHandlers() {
		// This runs inside HMActivity.onCreate before registration, so this handler, not the
		// default one, is registered with AppManager to receive the rename result.
		handlers.mainHandler = new ModifyDeviceNameHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_device_name);
		nameEdit = (EditText) findViewById(R.id.modify_name_edit);
		nameEdit.setText(AppManager.getInstance().getData().getCurrentDevice().name);
		findViewById(R.id.modify_name_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only surrounding spaces are removed; the text is otherwise sent as typed, even when
		// empty.
		AppManager.getInstance().modifyDeviceName(nameEdit.getText().toString().trim());
	}
}
