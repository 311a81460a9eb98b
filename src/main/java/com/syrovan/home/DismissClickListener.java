package com.syrovan.home;

import android.view.View;

/**
 * Only closes the upgrade dialog and stays on login.
 */
final class DismissClickListener
  implements View.OnClickListener
{
	DismissClickListener(LoginActivity paramLoginActivity)
	{
		this.activity = paramLoginActivity;
	}

	public final void onClick(View paramView)
	{
		this.activity.upgradeDialog.dismiss();
	}

	final LoginActivity activity;
}
