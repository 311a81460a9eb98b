/*
 * Screen that formats one storage card of the current device. The button shows the wait dialog and
 * runs format on AsyncRunner. format posts to mainHandler, which either shows a failure toast or
 * returns the card's new state in the "state" extra with RESULT_OK and closes.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.core.ChannelInfo;
import com.syrovan.custom.WaitDialog;
import com.syrovan.device.SdCardStatus;
import com.syrovan.utility.AsyncRunner;
import com.syrovan.utility.HMActivity;

/**
 * 格式化SD卡页面: formats the card named by the devName extra and returns its new state.
 */
public class FormatSDActivity extends HMActivity {
	String devName;
	WaitDialog waitDialog = null;

	@Override
	public final String getPageTitle() {
		return "格式化SD卡";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_format_sd);
		devName = getIntent().getStringExtra("devName");
		waitDialog = new WaitDialog(this, false);
		findViewById(R.id.btn_format_sd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				waitDialog.show();
				AsyncRunner.getInstance();
				AsyncRunner.execute(new Runnable() {
					@Override
					public void run() {
						format();
					}
				});
			}
		});
	}

	/**
	 * Runs on AsyncRunner: logs in when the device has no handle, formats and reads the card's
	 * state back (-1 when any step fails).
	 */
	final void format() {
		final ChannelInfo device = AppManager.getInstance().getData().getCurrentDevice();
		int state = -1;
		// Short-circuit order: a nonzero handle skips login, and formatDisk runs only after that;
		// a zero return counts as success for both calls.
		if ((device.deviceHandle != 0 || AppManager.getInstance().loginDevice(4, 7) == 0)
				&& AppManager.getInstance().getSdk().formatDisk(device.deviceHandle, devName) == 0) {
			for (SdCardStatus card : StorageStateReader.getInstance().getStorageList(device.deviceHandle)) {
				// When several cards share the name, the last one wins; a null devName matches
				// none, so state stays -1.
				if (card.devName.equals(devName))
					state = card.state;
			}
		}
		// Copied to a final local so the anonymous runnable can capture it.
		final int newState = state;
		handlers.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				waitDialog.dismiss();
				if (newState == -1) {
					Toast.makeText(FormatSDActivity.this, "格式化失败", Toast.LENGTH_SHORT).show();
				} else {
					setResult(RESULT_OK, new Intent().putExtra("state", newState));
					finish();
				}
			}
		});
	}
}
