/*
 * Reloads the current page of the activity's web view on each click.
 */
package com.syrovan.home;

import android.view.View;

/**
 * Reloads the page.
 */
final class RefreshClickListener
  implements View.OnClickListener
{
	RefreshClickListener(WebActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		this.activity.webView.reload();
	}

	final WebActivity activity;
}
