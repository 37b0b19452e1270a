// Stand-in for AndroidX core's ContextCompat.
package compat;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executor;

public final class ContextCompat {
    private ContextCompat() {
    }

    /** The main thread's executor. */
    public static Executor getMainExecutor(Context context) {
        // The boolean that post returns is ignored, so a task that a quitting looper refuses is
        // dropped; the platform's main executor throws RejectedExecutionException instead.
        return new Handler(context.getMainLooper())::post;
    }
}
