/*
 * Applies a cloud storage state code to the StorageCloudActivity views when it runs;
 * StorageCloudActivity.updateState posts it to the main handler. Each handled code sets three
 * things: whether the clause check box is enabled, the cloud switch position and the deadline
 * row's visibility. Codes 2 and 5 show cloudDeadline as it is at run time. Code 4 shows a fixed
 * payment prompt instead.
 */
package com.syrovan.setting;

import android.view.View;
import android.widget.TextView;

final class CloudStateUpdater implements Runnable {
	final StorageCloudActivity activity;
	final int state;

	CloudStateUpdater(StorageCloudActivity activity, int state) {
		this.activity = activity;
		this.state = state;
	}

	public final void run() {
		TextView deadlineText;
		String deadlineString;
		// Codes 0 and 1 produce the same off view with no deadline row. A code not listed, such as
		// 3, leaves every view as it was.
		switch (state) {
		case 0:
			activity.clauseCheckBox.setEnabled(true);
			activity.cloudSwitch.toggleOff();
			activity.deadlineLayout.setVisibility(View.GONE);
			break;
		case 1:
			activity.clauseCheckBox.setEnabled(true);
			activity.cloudSwitch.toggleOff();
			activity.deadlineLayout.setVisibility(View.GONE);
			break;
		case 2:
			activity.clauseCheckBox.setEnabled(false);
			activity.cloudSwitch.toggleOn();
			activity.deadlineLayout.setVisibility(View.VISIBLE);
			deadlineText = activity.deadlineText;
			deadlineString = "";
			// A null deadline becomes an empty string before it is shown.
			if ( activity.cloudDeadline != null ) {
				deadlineString = activity.cloudDeadline;
			}
			deadlineText.setText(deadlineString);
			break;
		case 4:
			// With code 4 the switch is off and the clause box is locked, but the deadline row
			// stays visible to carry the fixed text.
			activity.clauseCheckBox.setEnabled(false);
			activity.cloudSwitch.toggleOff();
			activity.deadlineLayout.setVisibility(View.VISIBLE);
			deadlineText = activity.deadlineText;
			deadlineString = "充值缴费";
			deadlineText.setText(deadlineString);
			break;
		case 5:
			activity.clauseCheckBox.setEnabled(true);
			activity.cloudSwitch.toggleOff();
			activity.deadlineLayout.setVisibility(View.VISIBLE);
			deadlineText = activity.deadlineText;
			deadlineString = "";
			if ( activity.cloudDeadline != null ) {
				deadlineString = activity.cloudDeadline;
			}
			deadlineText.setText(deadlineString);
			break;
		}
	}
}
