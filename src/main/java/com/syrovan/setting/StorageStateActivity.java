/*
 * Storage status page for the SD card. onCreate shows a wait dialog and starts StateLoginTask
 * through AsyncRunner. showStorageState then dismisses the dialog and maps the first card's state
 * code to a status text and to whether the SD row can be clicked. A state returned by a child page
 * in onActivityResult goes through a similar mapping.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.custom.WaitDialog;
import com.syrovan.device.SdCardStatus;
import com.syrovan.utility.AsyncRunner;
import com.syrovan.utility.HMActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储状态页面
 */
public class StorageStateActivity extends HMActivity {
	RelativeLayout sdLayout = null;
	TextView statusText = null;
	SdCardStatus storageInfo = null;
	List<SdCardStatus> storageList = new ArrayList<SdCardStatus>();
	WaitDialog waitDialog = null;

	static void showStorageState(final StorageStateActivity activity,
			final List<SdCardStatus> list) {
		activity.waitDialog.dismiss();
		// A null or empty list means no card: the no-card text is shown and the row is disabled.
		if (list != null && !list.isEmpty()) {
			// This first enable is then overridden by the switch, so only the chosen case decides
			// the row's final state.
			activity.sdLayout.setEnabled(true);
			activity.storageInfo = list.get(0);
			switch (activity.storageInfo.state) {
			// Code 0 (normal) disables the row. Code 1 (formatting), codes 2 to 4 and any other
			// code (all shown as abnormal) enable it.
			case 0:
				activity.statusText.setText("正常");
				activity.sdLayout.setEnabled(false);
				break;
			case 1:
				activity.statusText.setText("正在格式化");
				activity.sdLayout.setEnabled(true);
				break;
			case 2:
				activity.statusText.setText("异常");
				activity.sdLayout.setEnabled(true);
				break;
			case 3:
				activity.statusText.setText("异常");
				activity.sdLayout.setEnabled(true);
				break;
			case 4:
				activity.statusText.setText("异常");
				activity.sdLayout.setEnabled(true);
				break;
			default:
				activity.statusText.setText("异常");
				activity.sdLayout.setEnabled(true);
				break;
			}
		} else {
			activity.statusText.setText("未插卡");
			activity.sdLayout.setEnabled(false);
		}
	}

	@Override
	public final void initHandlers() {
		handlers.mainHandler = new StateHandler(this);
	}

	@Override
	public final String getPageTitle() {
		return "存储状态";
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Results other than RESULT_OK are ignored. An absent extra reads as 0. Unlike
		// showStorageState, a code outside 0 to 4 changes neither the text nor the row.
		if (resultCode == RESULT_OK) {
			int newState = result.getIntExtra("state", 0);
			switch (newState) {
			case 0:
				statusText.setText("正常");
				sdLayout.setEnabled(false);
				break;
			case 1:
				statusText.setText("正在格式化");
				sdLayout.setEnabled(true);
				break;
			case 2:
				statusText.setText("异常");
				sdLayout.setEnabled(true);
				break;
			case 3:
				statusText.setText("异常");
				sdLayout.setEnabled(true);
				break;
			case 4:
				statusText.setText("异常");
				sdLayout.setEnabled(true);
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storage_state);
		sdLayout = (RelativeLayout) findViewById(R.id.rl_storage_sd);
		statusText = (TextView) findViewById(R.id.tv_storage_status);

		waitDialog = new WaitDialog(this, false);

		findViewById(R.id.storage_state_back).setOnClickListener(
				new StateFinishClickListener(this));
		sdLayout.setOnClickListener(new StateFormatClickListener(this));
		// Stays disabled until showStorageState reads a card; a failed login leaves it so.
		sdLayout.setEnabled(false);

		waitDialog.show();
		AsyncRunner.getInstance();
		// Only this login task is started. The dialog shown just before stays up until
		// showStorageState runs.
		AsyncRunner.execute(new StateLoginTask(this));
	}
}
