// Stand-in for CameraX's init attempt: one attempt, no retry; the device must have a camera.
package support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

import logging.Logger;

public final class Watcher implements Runnable {
    private final Context context;
    private final CallbackToFutureAdapter.Completer<Object> completer;
    private final long startedAt;

    public Watcher(CameraRuntime runtime, Context context, Executor executor, int kind, CallbackToFutureAdapter.Completer<Object> completer,
                   long startedAt) {
        this.context = context;
        this.completer = completer;
        this.startedAt = startedAt;
    }

    @Override
    public void run() {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Logger.debug("CameraX", "Initialized in " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
            completer.set(null);
        } else {
            completer.setException(new IllegalStateException("No camera on this device"));
        }
    }
}
