package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;

import java.io.File;

/** Stand-in for the Umeng social SDK's share service (not rebuilt here): openShare records the share instead of showing a panel; no network. */
public class UMSocialService {
    private String shareContent;
    private File shareImage;
    private int shareCount;
    private String lastSharedContent;
    private File lastSharedImage;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void setShareContent(String text) {
        shareContent = text;
    }

    public void setShareImage(File imageFile) {
        shareImage = imageFile;
    }

    /** Records that the share panel was opened with the current text and image. */
    public void openShare(Activity activity, boolean forceStatic) {
        shareCount++;
        lastSharedContent = shareContent;
        lastSharedImage = shareImage;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getLastSharedContent() {
        return lastSharedContent;
    }

    public File getLastSharedImage() {
        return lastSharedImage;
    }
}
