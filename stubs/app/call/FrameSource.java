// Stand-in for CameraX's surface result listener: kind 4 sets the completer to the result it is given.
package app.call;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class FrameSource {
    private final CallbackToFutureAdapter.Completer<Object> completer;

    public FrameSource(int kind, CallbackToFutureAdapter.Completer<Object> completer) {
        this.completer = completer;
    }

    public void accept(Object result) {
        completer.set(result);
    }
}
