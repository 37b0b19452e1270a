// Stand-in for CameraX's runtime (CameraX): it starts its own init on its executor.
package lifecycle;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.call.CallNotificationHandler;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import support.CameraRuntime;

public final class CameraX implements CameraRuntime {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ListenableFuture<Object> initFuture;

    public CameraX(Context context) {
        initFuture = CallbackToFutureAdapter.getFuture(new CallNotificationHandler(this, 11, context));
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }
}
