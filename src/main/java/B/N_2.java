package B;

import O.e_2;

import com.google.common.util.concurrent.Futures;

import vn.caltazo.chatlan.ScanActivity;

/**
 * ScanActivity's listener: once the camera provider is ready, binds the camera.
 */
public final class N_2 implements Runnable {
    private final ScanActivity activity;
    private final E.d_2 future;

    public N_2(ScanActivity activity, int kind, E.d_2 future) {
        this.activity = activity;
        this.future = future;
    }

    @Override
    public void run() {
        activity.bindCamera((e_2) Futures.getUnchecked(future));
    }
}
