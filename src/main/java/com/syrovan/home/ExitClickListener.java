/*
 * Closes WebActivity with finish, whatever page is showing, rather than stepping back through
 * history.
 */
package com.syrovan.home;

import android.view.View;

/**
 * Leaves the web screen.
 */
final class ExitClickListener
  implements View.OnClickListener
{
	ExitClickListener(WebActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		this.activity.finish();
	}

	final WebActivity activity;
}
