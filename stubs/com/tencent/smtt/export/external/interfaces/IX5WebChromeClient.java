package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the web core's chrome client interface (not rebuilt here): its full-screen view callback. */
public interface IX5WebChromeClient
{
    interface CustomViewCallback
    {
        void onCustomViewHidden();
    }
}
