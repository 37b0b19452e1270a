// Stand-in for CameraX's FutureChain: a future that follows another.
package futures;

import async.Outcome;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public class ChainedFuture extends AbstractFuture<Object> implements Outcome {
    public ChainedFuture(ListenableFuture<?> source) {
        setFuture(source);
    }

    public static ChainedFuture of(Outcome source) {
        return new ChainedFuture(source);
    }
}
