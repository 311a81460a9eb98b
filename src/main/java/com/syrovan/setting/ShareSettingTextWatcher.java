/*
 * Keeps ShareSettingActivity's remaining-character counter in step with its content field. It
 * shows 100 minus the current length and uses red once the field exceeds 100 characters, black
 * otherwise.
 */
package com.syrovan.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.dahuajingangyan.client.R;

final class ShareSettingTextWatcher implements TextWatcher {
	final ShareSettingActivity activity;

	private CharSequence lastText = null;

	ShareSettingTextWatcher(ShareSettingActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(final Editable s) {
		// For example, 100 characters shows 0 in black, and 102 characters shows -2 in red.
		activity.countText.setText(String.valueOf(100 - s.length()));
		if (activity.contentEdit.length() > 100)
			activity.countText.setTextColor(activity
					.getResources().getColor(R.color.red));
		else
			activity.countText.setTextColor(activity
					.getResources().getColor(R.color.black));
	}

	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
		lastText = s;
	}

	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
	}
}
