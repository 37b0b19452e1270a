// Stand-in for CameraX's immediate futures: kind 1 has failed with the given throwable, any other kind holds null.
package futures;

import com.google.common.util.concurrent.AbstractFuture;

public final class ReadyResult extends AbstractFuture<Object> {
    public static final ReadyResult EMPTY = new ReadyResult(0, null);

    public ReadyResult(int kind, Throwable failure) {
        if (kind == 1) {
            setException(failure);
        } else {
            set(null);
        }
    }
}
