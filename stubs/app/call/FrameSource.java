// Stand-in for CameraX's surface result listener: kind 4 sets the completer to the result it is given.
package app.call;

import concurrent.Completer;

public final class FrameSource {
    private final Completer completer;

    public FrameSource(int kind, Completer completer) {
        this.completer = completer;
    }

    public void accept(Object result) {
        completer.set(result);
    }
}
