package com.syrovan.home;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

/**
 * The extended core's client for WebActivity; attached only when that core is loaded.
 */
final class ClientExtension
  extends ProxyWebViewClientExtension
{
	ClientExtension(WebActivity activity)
	{
		this.activity = activity;
	}

	final WebActivity activity;
}
