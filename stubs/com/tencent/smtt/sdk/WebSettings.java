/*
 * Hands every setting to the wrapped Android system settings, the only engine in this stub; each
 * enum becomes the system constant of the same name.
 */
package com.tencent.smtt.sdk;

/** Stand-in for the web core's WebSettings (not rebuilt here): hands each setting on to the system view's. */
public final class WebSettings
{
    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum PluginState { ON, ON_DEMAND, OFF }

    public enum RenderPriority { NORMAL, HIGH, LOW }

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings)
    {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean on)
    {
        settings.setJavaScriptEnabled(on);
    }

    public void setAllowFileAccess(boolean on)
    {
        settings.setAllowFileAccess(on);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm)
    {
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setSupportZoom(boolean on)
    {
        settings.setSupportZoom(on);
    }

    public void setBuiltInZoomControls(boolean on)
    {
        settings.setBuiltInZoomControls(on);
    }

    public void setUseWideViewPort(boolean on)
    {
        settings.setUseWideViewPort(on);
    }

    public void setSupportMultipleWindows(boolean on)
    {
        settings.setSupportMultipleWindows(on);
    }

    public void setLoadWithOverviewMode(boolean on)
    {
        settings.setLoadWithOverviewMode(on);
    }

    public void setAppCacheEnabled(boolean on)
    {
        settings.setAppCacheEnabled(on);
    }

    public void setDatabaseEnabled(boolean on)
    {
        settings.setDatabaseEnabled(on);
    }

    public void setDomStorageEnabled(boolean on)
    {
        settings.setDomStorageEnabled(on);
    }

    public void setGeolocationEnabled(boolean on)
    {
        settings.setGeolocationEnabled(on);
    }

    public void setAppCacheMaxSize(long size)
    {
        settings.setAppCacheMaxSize(size);
    }

    public void setAppCachePath(String path)
    {
        settings.setAppCachePath(path);
    }

    public void setDatabasePath(String path)
    {
        settings.setDatabasePath(path);
    }

    public void setGeolocationDatabasePath(String path)
    {
        settings.setGeolocationDatabasePath(path);
    }

    public void setPluginState(PluginState state)
    {
        settings.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name()));
    }

    public void setRenderPriority(RenderPriority priority)
    {
        settings.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name()));
    }
}
