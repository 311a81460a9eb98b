/*
 * Ignores the user agent, disposition, type and size, and starts an ACTION_VIEW intent on the URL,
 * so another app does the download.
 */
package com.syrovan.home;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * Hands a download link to the system's browser or viewer.
 */
final class DownloadHandler
  implements DownloadListener
{
	DownloadHandler(WebActivity activity)
	{
		this.activity = activity;
	}

	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
	{
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	final WebActivity activity;
}
