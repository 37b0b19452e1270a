// Stand-in for AndroidX core's ContextCompat, under its compiled name.
package D;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import compat.Permissions;

import java.util.concurrent.Executor;

public final class k_2 {
    private k_2() {
    }

    public static int f(Context context, String permission) {
        return Permissions.checkPermission(context, permission);
    }

    public static void v(Activity activity, String[] permissions, int requestCode) {
        Permissions.requestPermissions(activity, permissions, requestCode);
    }

    /** The main thread's executor. */
    public static Executor k(Context context) {
        return new Handler(context.getMainLooper())::post;
    }
}
