package com.tencent.smtt.export.external.extension.proxy;

/** Stand-in for the extended web core's client extension base (not rebuilt here; that core is never loaded). */
public abstract class ProxyWebViewClientExtension
{
}
