// Stand-in for CameraX's FutureChain: a future that follows another.
package futures;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public class ChainedFuture extends AbstractFuture<Object> {
    public ChainedFuture(ListenableFuture<?> source) {
        setFuture(source);
    }

    public static ChainedFuture of(ListenableFuture<?> source) {
        // Always wraps, even a ChainedFuture; CameraX's FutureChain.from returns a FutureChain
        // argument unchanged.
        return new ChainedFuture(source);
    }
}
