package com.syrovan.home;

import android.view.View;

/**
 * Goes back one page.
 */
final class BackClickListener
  implements View.OnClickListener
{
	BackClickListener(WebActivity paramWebActivity)
	{
		this.activity = paramWebActivity;
	}

	public final void onClick(View paramView)
	{
		this.activity.webView.goBack();
	}

	final WebActivity activity;
}
