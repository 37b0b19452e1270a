// Stand-in for CameraX's FutureChain, under its compiled name.
package E;

import com.google.common.util.concurrent.ListenableFuture;

import futures.ChainedFuture;

import java.util.concurrent.Executor;

public final class d_2 extends ChainedFuture {
    public d_2(ListenableFuture<?> source) {
        super(source);
    }

    public void a(Runnable listener, Executor executor) {
        addListener(listener, executor);
    }
}
