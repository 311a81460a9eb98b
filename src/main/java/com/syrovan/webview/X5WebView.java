package com.syrovan.webview;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view over the web core.
 */
public class X5WebView extends WebView
{
    public X5WebView(Context context)
    {
        super(context);
    }
}
