/*
 * Click listener that dismisses the login activity's upgradeDialog.
 */
package com.syrovan.home;

import android.view.View;

final class DismissClickListener
  implements View.OnClickListener
{
	DismissClickListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		this.activity.upgradeDialog.dismiss();
	}

	final LoginActivity activity;
}
