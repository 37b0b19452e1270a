// Stand-in for CameraX's Futures.transformAsync, under its compiled name.
package E;

import async.Outcome;

import futures.FutureUtils;
import futures.Mapper;

import java.util.concurrent.Executor;

public final class i {
    private i() {
    }

    public static d_2 f(Outcome input, Mapper mapper, Executor executor) {
        return new d_2(FutureUtils.chain(input, mapper, executor));
    }
}
