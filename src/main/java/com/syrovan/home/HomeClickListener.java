package com.syrovan.home;

import android.view.View;

/**
 * Loads the screen's start page again.
 */
final class HomeClickListener
  implements View.OnClickListener
{
	HomeClickListener(WebActivity paramWebActivity)
	{
		this.activity = paramWebActivity;
	}

	public final void onClick(View paramView)
	{
		this.activity.webView.loadUrl(this.activity.url);
	}

	final WebActivity activity;
}
