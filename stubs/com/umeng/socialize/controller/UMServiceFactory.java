package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Umeng social SDK's service factory (not rebuilt here): one service per descriptor. */
public class UMServiceFactory {
    private static final Map<String, UMSocialService> services = new HashMap<>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = services.get(descriptor);
        if (service == null) {
            service = new UMSocialService();
            services.put(descriptor, service);
        }
        return service;
    }
}
