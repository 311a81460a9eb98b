/*
 * Alarm settings screen for the current device. onCreate disables every control, shows the wait
 * dialog and queues DeviceLoginTask on AsyncRunner. refreshViews redraws the switch and the arming
 * text from the current device's ChannelInfo. The switch is wired to AlarmSwitchListener, whose
 * tasks use this screen's handler and waitDialog.
 */
package com.syrovan.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.core.ChannelInfo;
import com.syrovan.custom.HMToggleButton;
import com.syrovan.custom.WaitDialog;
import com.syrovan.utility.AsyncRunner;
import com.syrovan.utility.HMActivity;

/**
 * 报警设置：logs into the current device (DeviceLoginTask), then shows and enables its alarm
 * controls.
 */
public class AlarmSettingActivity extends HMActivity {
	/**
	 * Main-thread handler that background tasks post their results to, because views may only be
	 * changed on the main thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	WaitDialog waitDialog = null;
	HMToggleButton alarmSwitch = null;
	View lightSwitch = null;
	TextView arrangeItem = null;
	View detailItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_setting);
		alarmSwitch = (HMToggleButton) findViewById(R.id.alarm_switch);
		lightSwitch = findViewById(R.id.alarm_light);
		arrangeItem = (TextView) findViewById(R.id.alarm_arrange);
		detailItem = findViewById(R.id.alarm_detail);
		waitDialog = new WaitDialog(this, false);
		alarmSwitch.setOnToggleListener(new AlarmSwitchListener(this));

		// The controls stay disabled until the login task has read the device's states.
		alarmSwitch.setEnabled(false);
		lightSwitch.setEnabled(false);
		arrangeItem.setEnabled(false);
		detailItem.setEnabled(false);
		waitDialog.show();
		AsyncRunner.execute(new DeviceLoginTask(this));
	}

	/** Shows the current device's alarm switch and scheduled arming. */
	void refreshViews() {
		final ChannelInfo device = AppManager.getInstance().getData().getCurrentDevice();
		// Both branches are set, so after a refresh the switch shows alarmOn whatever its previous
		// position was.
		if (device.alarmOn)
			alarmSwitch.toggleOn();
		else
			alarmSwitch.toggleOff();
		arrangeItem.setText(device.arrangeOn ? R.string.devset_arrange_on : R.string.devset_arrange_off);
	}
}
