// Stand-in for CameraX's Futures helpers; Guava's Futures does the work.
package futures;

import async.Outcome;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Executor;

public final class FutureUtils {
    private FutureUtils() {
    }

    public static Outcome immediate(Object value) {
        return new ChainedFuture(Futures.immediateFuture(value));
    }

    /** When input completes, maps its value on the executor; the result follows the mapped future. */
    public static ChainedFuture chain(Outcome input, Mapper mapper, Executor executor) {
        return new ChainedFuture(Futures.transformAsync(input, mapper::apply, executor));
    }
}
