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
	DownloadHandler(WebActivity paramWebActivity)
	{
		this.activity = paramWebActivity;
	}

	public final void onDownloadStart(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong)
	{
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paramString1)));
	}

	final WebActivity activity;
}
