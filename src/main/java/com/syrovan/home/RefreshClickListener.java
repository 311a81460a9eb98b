package com.syrovan.home;

import android.view.View;

/**
 * Reloads the page.
 */
final class RefreshClickListener
  implements View.OnClickListener
{
	RefreshClickListener(WebActivity paramWebActivity)
	{
		this.activity = paramWebActivity;
	}

	public final void onClick(View paramView)
	{
		this.activity.webView.reload();
	}

	final WebActivity activity;
}
