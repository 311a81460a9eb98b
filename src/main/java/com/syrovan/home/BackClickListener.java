/*
 * Calls goBack on the screen's web view, moving back through the view's own history rather than
 * the activity stack.
 */
package com.syrovan.home;

import android.view.View;

/**
 * Goes back one page.
 */
final class BackClickListener
  implements View.OnClickListener
{
	BackClickListener(WebActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		this.activity.webView.goBack();
	}

	final WebActivity activity;
}
