package com.syrovan.home;

import android.view.View;

/**
 * Leaves the web screen.
 */
final class ExitClickListener
  implements View.OnClickListener
{
	ExitClickListener(WebActivity paramWebActivity)
	{
		this.activity = paramWebActivity;
	}

	public final void onClick(View paramView)
	{
		this.activity.finish();
	}

	final WebActivity activity;
}
