/*
 * Video sharing screen for the current device. onCreate shows the shared or the unshared layout
 * from the device's shared flag and sets the switch to match. Switching on runs the same path as
 * the content submit button. Switching off shows the wait dialog and asks AppManager to stop
 * sharing. ShareSettingHandler, registered through initHandlers, receives the results.
 */
package com.syrovan.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.custom.HMToggleButton;
import com.syrovan.custom.WaitDialog;

/**
 * 视频分享：switching on shares the current device with the typed content, switching off stops
 * sharing. ShareSettingHandler takes the results.
 */
public class ShareSettingActivity extends ShareContentActivity implements HMToggleButton.OnToggleListener {
	HMToggleButton shareSwitch = null;
	String shareCode = null;
	LinearLayout unsharedLayout = null;
	LinearLayout sharedLayout = null;
	/**
	 * Kept so that onToggle can reuse the submit button's logic, passing the switch as the clicked
	 * view.
	 */
	private ShareContentSubmitListener submitListener = null;

	@Override
	public final void initHandlers() {
		handlers.mainHandler = new ShareSettingHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_setting);
		shareSwitch = (HMToggleButton) findViewById(R.id.share_switch);
		unsharedLayout = (LinearLayout) findViewById(R.id.share_unshared_layout);
		sharedLayout = (LinearLayout) findViewById(R.id.share_shared_layout);
		contentEdit = (EditText) findViewById(R.id.share_content_edit);
		countText = (TextView) findViewById(R.id.share_content_count);
		waitDialog = new WaitDialog(this, false);
		submitListener = new ShareContentSubmitListener(this);

		// The twin watchers both keep the counter.
		contentEdit.addTextChangedListener(new ShareSettingTextWatcher(this));
		contentEdit.addTextChangedListener(new ShareContentTextWatcher(this));
		shareSwitch.setOnToggleListener(this);

		final boolean shared = AppManager.getInstance().getData().getCurrentDevice().shared;
		// The switch is moved only when the device is shared; otherwise it keeps its starting
		// position.
		if (shared)
			shareSwitch.toggleOn();
		// The same flag picks the layout, so exactly one of the two is visible.
		unsharedLayout.setVisibility(shared ? View.GONE : View.VISIBLE);
		sharedLayout.setVisibility(shared ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onToggle(boolean on) {
		if (on) {
			submitListener.onClick(shareSwitch);
		} else {
			waitDialog.show();
			AppManager.getInstance().unshareDevice();
		}
	}
}
