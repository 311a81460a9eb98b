/*
 * Keeps ShareContentActivity's remaining-character counter current while the content field is
 * edited. The counter counts down from 100 and turns red once the field holds more than 100
 * characters.
 */
package com.syrovan.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.dahuajingangyan.client.R;

final class ShareContentTextWatcher implements TextWatcher {
	final ShareContentActivity activity;

	private CharSequence lastText = null;

	ShareContentTextWatcher(ShareContentActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(final Editable s) {
		// The count can go negative: 105 characters shows -5.
		activity.countText.setText(String.valueOf(100 - s.length()));
		// At exactly 100 characters the counter shows 0 and stays black. Only 101 or more turns it
		// red.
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
