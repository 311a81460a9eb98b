/*
 * Click listener that opens a dialog with the cloud service clause. A new dialog is built on each
 * click, and its confirm button has no listener, so it only closes the dialog.
 */
package com.syrovan.setting;

import android.app.AlertDialog;
import android.view.View;

import com.dahuajingangyan.client.R;

/**
 * 服务条款: shows the clause.
 */
final class ClauseClickListener implements View.OnClickListener {
	final StorageCloudActivity activity;

	ClauseClickListener(StorageCloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		new AlertDialog.Builder(activity).setTitle(R.string.cloud_clause).setMessage(R.string.cloud_clause_content)
				.setPositiveButton(R.string.cloud_clause_ok, null).show();
	}
}
