package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the Umeng analytics SDK's MobclickAgent (not rebuilt here): it records events instead of sending them. */
public class MobclickAgent {
    /** Ids of all events reported so far, in order. */
    public static final List<String> events = new ArrayList<>();
    /** Copy of the attribute map of the last event (null if it had none). */
    public static Map<String, String> lastEventMap;

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(eventId);
        lastEventMap = map == null ? null : new HashMap<>(map);
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
