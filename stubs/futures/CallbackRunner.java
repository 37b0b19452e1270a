// Stand-in for CameraX's Futures.addCallback listener: hands a done future's value or failure to the callback.
package futures;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class CallbackRunner implements Runnable {
    private final Future<Object> future;
    private final FutureCallback<Object> callback;

    public CallbackRunner(Future<Object> future, int kind, FutureCallback<Object> callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = Futures.getDone(future);
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(value);
    }
}
