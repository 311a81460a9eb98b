package com.syrovan.home;

import android.view.View;

/**
 * Goes forward one page.
 */
final class ForwardClickListener
  implements View.OnClickListener
{
	ForwardClickListener(WebActivity paramWebActivity)
	{
		this.activity = paramWebActivity;
	}

	public final void onClick(View paramView)
	{
		this.activity.webView.goForward();
	}

	final WebActivity activity;
}
