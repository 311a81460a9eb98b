package com.syrovan.home;

import android.view.View;

/**
 * The title bar's back arrow leaves the web screen.
 */
final class BackArrowClickListener
  implements View.OnClickListener
{
	BackArrowClickListener(WebActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		this.activity.finish();
	}

	final WebActivity activity;
}
