// Stand-in for CameraX's Futures helpers; Guava's Futures does the work.
package futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class FutureUtils {
    private FutureUtils() {
    }

    public static ListenableFuture<Object> immediate(Object value) {
        return new ChainedFuture(Futures.immediateFuture(value));
    }

    /** When input completes, maps its value on the executor; the result follows the mapped future. */
    public static ChainedFuture chain(ListenableFuture<Object> input, Mapper mapper, Executor executor) {
        return new ChainedFuture(Futures.transformAsync(input, mapper::apply, executor));
    }
}
