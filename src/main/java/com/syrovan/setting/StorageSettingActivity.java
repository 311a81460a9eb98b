/*
 * Storage settings page that shows SD card status, the record-playback switch and cloud storage
 * state. onCreate shows a wait dialog, starts LoginDeviceTask through AsyncRunner and runs
 * CloudStateTask on its own thread. Static helpers let other classes post UI updates to the main
 * handler while holding only the activity. Fields such as recordState, storageList and cloudState
 * are shared between those tasks and the UI. Child pages return SD state under request code 0 and
 * cloud state under request code 1.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.custom.HMToggleButton;
import com.syrovan.custom.WaitDialog;
import com.syrovan.device.SdCardStatus;
import com.syrovan.utility.AsyncRunner;
import com.syrovan.utility.HMActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能描述 ：存储设置页面
 * </p>
 * 
 */
public class StorageSettingActivity extends HMActivity {
	HMToggleButton playbackSwitch = null;
	RelativeLayout sdLayout = null;
	private RelativeLayout cloudLayout = null;
	TextView statusText = null;
	TextView cloudStateText = null;
	WaitDialog waitDialog = null;
	SdCardStatus storageInfo = null;
	/**
	 * Entry 0 is the card whose state onActivityResult updates for request code 0.
	 */
	List<SdCardStatus> storageList = new ArrayList<SdCardStatus>();
	/**
	 * switchPlayback does nothing but show a failure toast while this is null.
	 */
	String recordState;
	int cloudState;
	String cloudDeadline;
	boolean recordRequestedOn;

	private void showCloudState(final int cloudState) {
		// Posting lets callers on background threads change the view; SetStatusTextTask does the
		// drawing.
		handlers.mainHandler.post(new SetStatusTextTask(this, cloudState));
	}

	private void showStorages(final List<SdCardStatus> storageList) {
		handlers.mainHandler.post(new SdStateUpdateTask(this, storageList));
	}

	/**
	 * Called from PlaybackSwitchRunnable through AsyncRunner. Without a recordState nothing is sent and
	 * a failure toast is shown.
	 */
	static void switchPlayback(final StorageSettingActivity activity) {
		if (activity.recordState == null)
			Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
		else {
			AsyncRunner.getInstance();
			AsyncRunner.execute(new StorageToggleTask(activity));
		}
	}

	/**
	 * These static helpers give other classes a route to the private show methods and the main
	 * handler.
	 */
	static void refreshCloudState(final StorageSettingActivity activity, final int cloudState) {
		activity.showCloudState(cloudState);
	}

	static void postText(final StorageSettingActivity activity, final String text) {
		activity.handlers.mainHandler.post(new ShowTextTask(activity, text));
	}

	static void refreshStorages(final StorageSettingActivity activity, final List<SdCardStatus> storageList) {
		activity.showStorages(storageList);
	}

	static void refreshRecordState(final StorageSettingActivity activity, final String recordState) {
		activity.handlers.mainHandler.post(new ApplyRecordSwitchTask(activity, recordState));
	}

	@Override
	public final void initHandlers() {
		// StorageSettingHandler gets the main looper, so every post through the helpers above runs
		// on the UI thread.
		handlers.mainHandler = new StorageSettingHandler(this, getMainLooper());
	}
	
	@Override
	public final String getPageTitle() {
		return "存储设置";
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		switch (requestCode) {
		case 0:
			// Request 0 applies only on RESULT_OK. It requires storageList to hold at least one
			// card, because it writes the new state into entry 0 and redraws.
			if (resultCode == RESULT_OK) {
				final int newState = result.getIntExtra("state", 0);
				storageList.get(0).state = newState;
				showStorages(storageList);
			}
			break;
		case 1: {
			// Request 1 does not check resultCode. A returned state of 0, which is also the
			// default when the extra is absent, keeps the old cloudState. The deadline is replaced
			// in every case, even by null.
			final int newState = result.getIntExtra("cloudstate", 0);
			cloudDeadline = result.getStringExtra("clouddeadline");
			if (newState != 0) {
				cloudState = newState;
				showCloudState(cloudState);
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_storage);
		statusText = (TextView) findViewById(R.id.tv_storage_status);
		cloudStateText = (TextView) findViewById(R.id.tv_storage_cloud_state);
		playbackSwitch = (HMToggleButton) findViewById(R.id.setting_storage_playback_switch);
		sdLayout = (RelativeLayout) findViewById(R.id.rl_storage_sd);
		cloudLayout = (RelativeLayout) findViewById(R.id.rl_storage_cloud);

		waitDialog = new WaitDialog(this, false);

		// Both controls start disabled. Nothing in onCreate enables them.
		sdLayout.setEnabled(false);
		playbackSwitch.setEnabled(false);

		playbackSwitch.setOnClickListener(new PlaybackSwitchClickListener(this));
		findViewById(R.id.setting_storage_back).setOnClickListener(new FinishClickListener(this));
		cloudLayout.setOnClickListener(new CloudClickListener(this));
		sdLayout.setOnClickListener(new FormatClickListener(this));

		waitDialog.show();
		AsyncRunner.getInstance();
		// The login and the cloud query run at the same time, one through AsyncRunner and one on a
		// new thread. Their results can therefore be posted in either order.
		AsyncRunner.execute(new LoginDeviceTask(this));
		new Thread(new CloudStateTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// On leaving, the current device is marked logged out only if it is logged in and
		// AppManager reports zero connections. With other connections open, the flag stays set.
		if (AppManager.getInstance().getData().getCurrentDevice().loggedIn
				&& AppManager.getInstance().getConnectionCount() == 0) {
			AppManager.getInstance().getData().getCurrentDevice().loggedIn = false;
		}
	}
}
