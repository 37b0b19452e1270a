/*
 * Runs once the provider future completes, and passes the provider to ScanActivity.bindCamera.
 */
package scan;

import com.google.common.util.concurrent.Futures;

import futures.ChainedFuture;

import lifecycle.ProcessCameraProvider;

import vn.caltazo.chatlan.ScanActivity;

/**
 * ScanActivity's listener: once the camera provider is ready, binds the camera.
 */
public final class BindCameraTask implements Runnable {
    private final ScanActivity activity;
    private final ChainedFuture future;

    public BindCameraTask(ScanActivity activity, int kind, ChainedFuture future) {
        this.activity = activity;
        this.future = future;
    }

    @Override
    public void run() {
        // getUnchecked waits for the future and rethrows a failure as an unchecked exception, so a
        // failed provider lookup reaches whoever runs this task.
        activity.bindCamera((ProcessCameraProvider) Futures.getUnchecked(future));
    }
}
