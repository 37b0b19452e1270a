/*
 * Starts ChatLanService after a boot, quick-boot or app-update broadcast; a missing intent, a
 * missing action or any other action does nothing.
 */
package vn.caltazo.chatlan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case "android.intent.action.MY_PACKAGE_REPLACED":
                case "android.intent.action.QUICKBOOT_POWERON":
                case "android.intent.action.BOOT_COMPLETED":
                case "com.htc.intent.action.QUICKBOOT_POWERON":
                    Intent serviceIntent = new Intent(context, ChatLanService.class);
                    try {
                        // From API 26 the service must be started as foreground, and
                        // ChatLanService then calls startForeground itself; no for_call extra is
                        // set, so it shows the ordinary notification.
                        if (Build.VERSION.SDK_INT >= 26) {
                            context.startForegroundService(serviceIntent);
                        } else {
                            context.startService(serviceIntent);
                        }
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
            }
        }
    }
}
