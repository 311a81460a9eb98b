/*
 * Reloads the URL held in WebActivity's url field, read at tap time, so any later change to that
 * field is followed.
 */
package com.syrovan.home;

import android.view.View;

/**
 * Loads the screen's start page again.
 */
final class HomeClickListener
  implements View.OnClickListener
{
	HomeClickListener(WebActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		this.activity.webView.loadUrl(this.activity.url);
	}

	final WebActivity activity;
}
