package com.tencent.smtt.sdk;

import android.net.Uri;
import android.webkit.ValueCallback;

/** Stand-in for the web core's WebChromeClient (not rebuilt here): progress, title and file chooser. */
public class WebChromeClient
{
    public void onProgressChanged(WebView view, int progress)
    {
    }

    public void onReceivedTitle(WebView view, String title)
    {
    }

    /** A page asks for a file; the callback takes the chosen Uri, or null. */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture)
    {
        callback.onReceiveValue(null);
    }
}
