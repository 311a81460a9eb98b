package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/** Stand-in for the web core's WebViewClient (not rebuilt here): page load callbacks. */
public class WebViewClient
{
    /** True when the client has handled the url itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
    }

    public void onPageFinished(WebView view, String url)
    {
    }
}
