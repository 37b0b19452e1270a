/*
 * Static helpers over android.os.Trace.
 */
package tracing;

import android.os.Trace;

public final class Tracing {
    /** Trace section names longer than this are rejected by the platform. */
    private static final int MAX_LABEL_LENGTH = 127;

    private Tracing() {
    }

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }

    public static String sectionLabel(String label) {
        // A 200-character label keeps its first 127 characters; a null label throws
        // NullPointerException.
        return label.length() <= MAX_LABEL_LENGTH ? label : label.substring(0, MAX_LABEL_LENGTH);
    }
}
