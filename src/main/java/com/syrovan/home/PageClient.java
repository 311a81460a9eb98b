/*
 * Keeps navigation inside the activity's WebView and drives its progress bar: shown when a page
 * starts loading, then animated with progressAnim and hidden when it finishes.
 */
package com.syrovan.home;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Opens links in place and shows the loading bar while a page loads.
 */
final class PageClient
  extends WebViewClient
{
	PageClient(WebActivity activity)
	{
		this.activity = activity;
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Loading the link in the same view and returning true keeps it from being handed to
		// another app.
		view.loadUrl(url);
		return true;
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		this.activity.progressBar.setVisibility(View.VISIBLE);
	}

	public final void onPageFinished(WebView view, String url)
	{
		this.activity.progressBar.startAnimation(this.activity.progressAnim);
		this.activity.progressBar.setVisibility(View.GONE);
	}

	final WebActivity activity;
}
