// Stand-in for CameraX's Preview.
package camera;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class Preview {
    /** The default surface provider executor: the main thread. */
    public static final Executor DEFAULT_SURFACE_PROVIDER_EXECUTOR = new Handler(Looper.getMainLooper())::post;

    public Executor surfaceProviderExecutor;
    public Object surfaceProvider;

    public Preview(PreviewConfig config) {
    }

    public void setSurfaceProvider(Object provider) {
        // Only stores the provider; CameraX's Preview also checks for the main thread and sets the
        // default executor.
        surfaceProvider = provider;
    }
}
