// Stand-in for a CameraX capture request waiting for its result; complete() is the camera's part.
package core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import preview.SurfaceCallback;

public class Pending {
    private final List<Object[]> callbacks = new ArrayList<>();

    public void addCallback(Executor executor, SurfaceCallback callback) {
        callbacks.add(new Object[]{executor, callback});
    }

    /** The camera reports the capture result to every callback, on its executor. */
    public void complete(Object result) {
        for (Object[] entry : callbacks) {
            ((Executor) entry[0]).execute(() -> ((SurfaceCallback) entry[1]).onCaptureResult(result));
        }
    }
}
