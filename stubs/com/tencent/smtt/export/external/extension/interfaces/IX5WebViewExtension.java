package com.tencent.smtt.export.external.extension.interfaces;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

/** Stand-in for the extended web core's view interface (not rebuilt here; that core is never loaded). */
public interface IX5WebViewExtension
{
    int getQQBrowserVersion();

    void setWebViewClientExtension(ProxyWebViewClientExtension extension);
}
