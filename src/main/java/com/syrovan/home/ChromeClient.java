/*
 * Connects the web view's events to WebActivity's widgets and fields. Load progress feeds its
 * progress bar, the page title fills the title view only while that view is empty, and a file
 * request stores the page's callback on the activity before starting a system chooser.
 */
package com.syrovan.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Follows the load progress, names an untitled screen after the page, and picks files for uploads
 * (answered in WebActivity.onActivityResult, request code 1).
 */
final class ChromeClient
  extends WebChromeClient
{
	ChromeClient(WebActivity activity)
	{
		this.activity = activity;
	}

	public final void onProgressChanged(WebView view, int newProgress)
	{
		this.activity.progressBar.setProgress(newProgress);
	}

	public final void onReceivedTitle(WebView view, String title)
	{
		TextView titleView = (TextView) this.activity.findViewById(R.id.tv_title);
		// A title set before loading is kept; only an empty title view takes the page's title, and
		// once it is filled later pages do not replace it.
		if (TextUtils.isEmpty(titleView.getText()))
		{
			titleView.setText(title);
		}
	}

	public final void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture)
	{
		// Kept on the activity so its result handler can pass the chosen file back to the page.
		this.activity.uploadCallback = callback;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// With no accepted type given, any file may be picked.
		intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
		this.activity.startActivityForResult(Intent.createChooser(intent, this.activity.getString(R.string.web_choose_file)), 1);
	}

	final WebActivity activity;
}
