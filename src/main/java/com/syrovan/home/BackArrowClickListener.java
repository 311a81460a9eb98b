package com.syrovan.home;

import android.view.View;

/**
 * The title bar's back arrow leaves the web screen.
 */
final class BackArrowClickListener
  implements View.OnClickListener
{
	BackArrowClickListener(WebActivity paramWebActivity)
	{
		this.activity = paramWebActivity;
	}

	public final void onClick(View paramView)
	{
		this.activity.finish();
	}

	final WebActivity activity;
}
