package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

/** Stand-in for the Umeng social SDK's share settings (not rebuilt here): it only stores what it is given. */
public class SocializeConfig {
    private static final SocializeConfig shared = new SocializeConfig();

    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<>();
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private boolean toastClosed;

    /** The one settings object shared by every share service and by UMSsoHandler.addToSocialSDK. */
    public static SocializeConfig getSocializeConfig() {
        return shared;
    }

    public void closeToast() {
        toastClosed = true;
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms = platforms.clone();
    }

    public SHARE_MEDIA[] getPlatforms() {
        return platforms.clone();
    }

    /** Registers a handler under its request code, replacing any earlier one with that code. */
    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    /** The handler registered with this request code, or null. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }
}
