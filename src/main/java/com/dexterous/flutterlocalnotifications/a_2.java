package com.dexterous.flutterlocalnotifications;

/**
 * The background service's notification channel id.
 */
public final class a_2 {
    private a_2() {
    }

    public static String k() {
        return "chatlan_service";
    }
}
