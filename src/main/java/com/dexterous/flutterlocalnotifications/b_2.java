package com.dexterous.flutterlocalnotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * API 26 helpers for the background service: its notification channel, builder and start.
 */
public final class b_2 {
    private b_2() {
    }

    public static NotificationChannel y() {
        return new NotificationChannel(a_2.k(), "Chạy nền", NotificationManager.IMPORTANCE_LOW);
    }

    public static void D(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static Notification.Builder c(Context context) {
        return new Notification.Builder(context, a_2.k());
    }

    public static void u(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void x(Context context, Intent intent) {
        u(context, intent);
    }
}
