package com.syrovan.home;

import android.content.Intent;
import android.view.View;

import com.syrovan.account.UpgradeUserActivity;

/**
 * Moves the old credentials to the upgrade screen and finishes login, so Back does not return to
 * it.
 */
final class UpgradeClickListener
  implements View.OnClickListener
{
  UpgradeClickListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

	public final void onClick(View paramView)
	{
		this.activity.upgradeDialog.dismiss();
		Intent localIntent = new Intent();
		localIntent.setClass(this.activity, UpgradeUserActivity.class);
		localIntent.putExtra("upgrade_old_user", this.activity.oldUser);
		localIntent.putExtra("upgrade_old_pwd", this.activity.oldPassword);
		this.activity.startActivity(localIntent);
		this.activity.finish();
	}

	final LoginActivity activity;
}
