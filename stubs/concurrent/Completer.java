// Stand-in for CameraX's CallbackToFutureAdapter.Completer: completes the future it was made with.
package concurrent;

import V.l_2;

public final class Completer {
    private final l_2 future;

    public Completer(l_2 future) {
        this.future = future;
    }

    public boolean set(Object value) {
        return future.set(value);
    }

    public boolean setException(Throwable failure) {
        return future.setException(failure);
    }
}
