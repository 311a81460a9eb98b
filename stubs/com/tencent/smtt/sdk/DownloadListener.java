package com.tencent.smtt.sdk;

/** Stand-in for the web core's DownloadListener (not rebuilt here): a page link to a file. */
public interface DownloadListener
{
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
