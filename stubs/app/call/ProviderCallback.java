// Stand-in for ProcessCameraProvider's init callback: success sets the completer to the runtime.
package app.call;

import com.google.common.util.concurrent.FutureCallback;

import concurrent.Completer;

import support.CameraRuntime;

public final class ProviderCallback implements FutureCallback<Object> {
    private final Completer completer;
    private final CameraRuntime runtime;

    public ProviderCallback(Completer completer, CameraRuntime runtime, int kind, boolean flag) {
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
