// Stand-in for CameraX's capture callback: the capture result completes the completer.
package preview;

import concurrent.Completer;

import core.Pending;

public final class SurfaceCallback {
    private final Completer completer;

    public SurfaceCallback(Completer completer, Pending pending) {
        this.completer = completer;
    }

    public void onCaptureResult(Object result) {
        completer.set(result);
    }
}
