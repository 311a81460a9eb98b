/*
 * Wraps one Android system WebView that fills the frame, so pages, settings and callbacks all go
 * through the system engine, and no other engine is ever chosen.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

/**
 * Stand-in for the web core's WebView (not rebuilt here): a frame holding the system WebView, which
 * loads the pages; the core's clients are handed the system view's callbacks.
 */
public class WebView extends FrameLayout
{
    private final android.webkit.WebView view;

    private final WebSettings settings;

    public WebView(Context context)
    {
        super(context);
        view = new android.webkit.WebView(context);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(view.getSettings());
    }

    public void loadUrl(String url)
    {
        view.loadUrl(url);
    }

    public String getUrl()
    {
        return view.getUrl();
    }

    public boolean canGoBack()
    {
        return view.canGoBack();
    }

    public void goBack()
    {
        view.goBack();
    }

    public void goForward()
    {
        view.goForward();
    }

    public void reload()
    {
        view.reload();
    }

    public void destroy()
    {
        view.destroy();
    }

    public WebSettings getSettings()
    {
        return settings;
    }

    /** The extended core's interface; null: only the system core is here. */
    public IX5WebViewExtension getX5WebViewExtension()
    {
        return null;
    }

    public void setWebViewClient(final WebViewClient client)
    {
        view.setWebViewClient(new android.webkit.WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url)
            {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon)
            {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url)
            {
                client.onPageFinished(WebView.this, url);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client)
    {
        view.setWebChromeClient(new android.webkit.WebChromeClient()
        {
            @Override
            public void onProgressChanged(android.webkit.WebView v, int progress)
            {
                client.onProgressChanged(WebView.this, progress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView v, String title)
            {
                client.onReceivedTitle(WebView.this, title);
            }

            // Unlike the real library, whose client also gets onShowFileChooser, every request
            // goes to openFileChooser here, so at most one file returns even when several are
            // allowed.
            @Override
            public boolean onShowFileChooser(android.webkit.WebView v, final ValueCallback<Uri[]> callback,
                FileChooserParams params)
            {
                // The core's chooser answers with one Uri (null when cancelled).
                client.openFileChooser(new ValueCallback<Uri>()
                {
                    @Override
                    public void onReceiveValue(Uri uri)
                    {
                        callback.onReceiveValue(uri == null ? null : new Uri[] {uri});
                    }
                }, TextUtils.join(",", params.getAcceptTypes()), params.isCaptureEnabled() ? "*" : "");
                return true;
            }
        });
    }

    public void setDownloadListener(final DownloadListener listener)
    {
        view.setDownloadListener(new android.webkit.DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent, String disposition, String mimeType, long length)
            {
                listener.onDownloadStart(url, userAgent, disposition, mimeType, length);
            }
        });
    }
}
