// Stand-in for CameraX's Preview, under its compiled name.
package z;

import B.o0_2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class X_2 {
    /** The default surface provider executor: the main thread. */
    public static final Executor w = new Handler(Looper.getMainLooper())::post;

    public Executor p;
    public Object surfaceProvider;

    public X_2(o0_2 config) {
    }

    public void C(Object provider) {
        surfaceProvider = provider;
    }
}
