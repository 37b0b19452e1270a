// Stand-in for ProcessCameraProvider's init callback: success sets the completer to the runtime.
package app.call;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.FutureCallback;

import support.CameraRuntime;

public final class ProviderCallback implements FutureCallback<Object> {
    private final CallbackToFutureAdapter.Completer<Object> completer;
    private final CameraRuntime runtime;

    public ProviderCallback(CallbackToFutureAdapter.Completer<Object> completer, CameraRuntime runtime, int kind, boolean flag) {
        this.completer = completer;
        this.runtime = runtime;
    }

    @Override
    public void onSuccess(Object value) {
        completer.set(runtime);
    }

    @Override
    public void onFailure(Throwable failure) {
        completer.setException(failure);
    }
}
