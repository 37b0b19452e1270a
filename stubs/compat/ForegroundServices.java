// Stand-in for AndroidX core's ServiceCompat.startForeground.
package compat;

import android.app.Notification;
import android.app.Service;

public final class ForegroundServices {
    private ForegroundServices() {
    }

    public static void startForeground(Service service, Notification notification, int types) {
        // The notification id is fixed at 1001 here; ServiceCompat.startForeground takes it as an
        // argument.
        service.startForeground(1001, notification, types);
    }
}
