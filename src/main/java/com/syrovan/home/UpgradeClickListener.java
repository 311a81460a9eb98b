/*
 * Click handler for the login screen's upgrade dialog. It dismisses the dialog, opens
 * UpgradeUserActivity with the login activity's old user and old password as extras, and finishes
 * the login activity so back does not return to it.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;

import com.syrovan.account.UpgradeUserActivity;

final class UpgradeClickListener
  implements View.OnClickListener
{
  UpgradeClickListener(LoginActivity activity)
  {
    this.activity = activity;
  }

	public final void onClick(View view)
	{
		this.activity.upgradeDialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(this.activity, UpgradeUserActivity.class);
		intent.putExtra("upgrade_old_user", this.activity.oldUser);
		intent.putExtra("upgrade_old_pwd", this.activity.oldPassword);
		this.activity.startActivity(intent);
		// Finishing after startActivity removes the login screen from the back stack.
		this.activity.finish();
	}

	final LoginActivity activity;
}
