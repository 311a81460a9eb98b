/*
 * Calls goForward on the screen's web view, moving one entry ahead in the view's own history.
 */
package com.syrovan.home;

import android.view.View;

/**
 * Goes forward one page.
 */
final class ForwardClickListener
  implements View.OnClickListener
{
	ForwardClickListener(WebActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		this.activity.webView.goForward();
	}

	final WebActivity activity;
}
