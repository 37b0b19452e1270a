// Stand-in for CameraX's capture callback: the capture result completes the completer.
package preview;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import core.Pending;

public final class SurfaceCallback {
    private final CallbackToFutureAdapter.Completer<Object> completer;

    public SurfaceCallback(CallbackToFutureAdapter.Completer<Object> completer, Pending pending) {
        this.completer = completer;
    }

    public void onCaptureResult(Object result) {
        completer.set(result);
    }
}
