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
	ChromeClient(WebActivity paramWebActivity)
	{
		this.activity = paramWebActivity;
	}

	public final void onProgressChanged(WebView paramWebView, int paramInt)
	{
		this.activity.progressBar.setProgress(paramInt);
	}

	public final void onReceivedTitle(WebView paramWebView, String paramString)
	{
		TextView localTextView = (TextView) this.activity.findViewById(R.id.tv_title);
		if (TextUtils.isEmpty(localTextView.getText()))
		{
			localTextView.setText(paramString);
		}
	}

	public final void openFileChooser(ValueCallback<Uri> paramValueCallback, String paramString1, String paramString2)
	{
		this.activity.uploadCallback = paramValueCallback;
		Intent localIntent = new Intent(Intent.ACTION_GET_CONTENT);
		localIntent.addCategory(Intent.CATEGORY_OPENABLE);
		localIntent.setType(TextUtils.isEmpty(paramString1) ? "*/*" : paramString1);
		this.activity.startActivityForResult(Intent.createChooser(localIntent, this.activity.getString(R.string.web_choose_file)), 1);
	}

	final WebActivity activity;
}
