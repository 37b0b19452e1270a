// Stand-in for CameraX's tracing label and main thread check, under their compiled name.
package a;

import android.os.Looper;

import tracing.Tracing;

public final class a_2 {
    private a_2() {
    }

    public static String H(String label) {
        return Tracing.sectionLabel(label);
    }

    public static void b() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
