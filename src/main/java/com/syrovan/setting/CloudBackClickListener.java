package com.syrovan.setting;

import android.view.View;

/**
 * 返回: sets the result as the back key does and closes the page.
 */
final class CloudBackClickListener implements View.OnClickListener {
	final StorageCloudActivity activity;

	CloudBackClickListener(StorageCloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.setCloudResult();
		activity.finish();
	}
}
