// Stand-in for CameraX's runtime (CameraX), under its compiled name: it starts its own init on its executor.
package z;

import V.l_2;

import android.content.Context;

import app.call.CallNotificationHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import support.CameraRuntime;

public final class r_2 implements CameraRuntime {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final l_2 initFuture;

    public r_2(Context context) {
        initFuture = C.e_2.s(new CallNotificationHandler(this, 11, context));
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }
}
