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
	PageClient(WebActivity paramWebActivity)
	{
		this.activity = paramWebActivity;
	}

	public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
	{
		paramWebView.loadUrl(paramString);
		return true;
	}

	public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
	{
		this.activity.progressBar.setVisibility(View.VISIBLE);
	}

	public final void onPageFinished(WebView paramWebView, String paramString)
	{
		this.activity.progressBar.startAnimation(this.activity.progressAnim);
		this.activity.progressBar.setVisibility(View.GONE);
	}

	final WebActivity activity;
}
