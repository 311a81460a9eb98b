/*
 * Page for turning cloud storage on or off. It starts from the state code and deadline passed in
 * its Intent and has CloudStateUpdater draw them. CloudSwitchListener and CloudSwitchTask then
 * change them, the task on a worker thread. When the back key is pressed, the activity returns the
 * latest pair as its result. cloudState and cloudDeadline are the state those classes share.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.custom.HMToggleButton;
import com.syrovan.custom.WaitDialog;
import com.syrovan.utility.HMActivity;

public class StorageCloudActivity extends HMActivity {
	RelativeLayout deadlineLayout = null;
	private TextView clauseText = null;
	TextView deadlineText = null;
	CheckBox clauseCheckBox = null;
	HMToggleButton cloudSwitch = null;
	WaitDialog waitDialog = null;

	/**
	 * State code as CloudStateUpdater draws it: 2 means on with deadline, 4 off with fixed text, 5
	 * off with deadline, and 0 or 1 off with no deadline row. 0 is also the value used when the
	 * Intent carries none.
	 */
	int cloudState = 0;
	/**
	 * May be null, which the updater shows as empty text.
	 */
	String cloudDeadline = null;

	/**
	 * Posts to the main handler, so worker threads such as CloudSwitchTask can call it. The
	 * updater reads cloudDeadline when it runs, not when it is posted.
	 */
	final void updateState(final int state) {
		handlers.mainHandler.post(new CloudStateUpdater(this, state));
	}

	/**
	 * Uses the same extra names that onCreate reads, so the caller gets the pair back in the form
	 * it passed in.
	 */
	final void setCloudResult() {
		final Intent result = new Intent();
		result.putExtra("cloudstate", cloudState);
		result.putExtra("clouddeadline", cloudDeadline);
		setResult(RESULT_OK, result);
	}

	@Override
	public final void initHandlers() {
		// A plain Handler created here binds to the UI thread's looper, so posts made from worker
		// threads run on the UI thread.
		handlers.mainHandler = new Handler();
	}

	@Override
	public final String getPageTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storage_cloud);

		deadlineLayout = (RelativeLayout) findViewById(R.id.rl_storage_cloud_deadline);
		clauseText = (TextView) findViewById(R.id.tv_cloud_clause);
		deadlineText = (TextView) findViewById(R.id.tv_storage_cloud_state_deadline);
		clauseCheckBox = (CheckBox) findViewById(R.id.cb_cloud_clause);
		cloudSwitch = (HMToggleButton) findViewById(R.id.setting_storage_cloud_switch);

		waitDialog = new WaitDialog(this, false);

		findViewById(R.id.setting_cloud_back).setOnClickListener(new CloudBackClickListener(this));
		clauseText.setOnClickListener(new ClauseClickListener(this));
		cloudSwitch.setOnToggleListener(new CloudSwitchListener(this));
		clauseCheckBox.setOnCheckedChangeListener(new ClauseCheckedListener(this));

		final Intent received = getIntent();
		cloudState = received.getIntExtra("cloudstate", 0);
		cloudDeadline = received.getStringExtra("clouddeadline");
		// Draws the initial state through the same post that later updates use. It runs after
		// onCreate returns.
		updateState(cloudState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			// The result is set before super handles the key, so it is already in place when the
			// activity finishes.
			setCloudResult();
		}
		return super.onKeyDown(keyCode, event);
	}
}
