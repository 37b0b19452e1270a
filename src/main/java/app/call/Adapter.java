/*
 * Adapts a wrapped object to Mapper or Consumer according to kind, which is fixed at construction.
 * apply casts wrapped to Mapper only for kind 3 and to InitStep for every other kind. It returns
 * the step's result as the future itself only for kind 4, and wraps it in an immediate future
 * otherwise. accept forwards to a wrapped Consumer only for kind 17; every other kind treats
 * wrapped as ScanActivity and the frame as ImageProxy. A kind that does not match wrapped's type
 * fails with ClassCastException.
 */
package app.call;

import com.google.common.util.concurrent.ListenableFuture;

import futures.FutureUtils;
import futures.Mapper;

import java.util.function.Consumer;

import lifecycle.InitStep;

import vn.caltazo.chatlan.ScanActivity;

import camera.ImageProxy;

/**
 * Shared wrapper; kind 3 applies the Mapper it wraps, kind 4 and 5 apply the InitStep they wrap (4
 * returns the step's future, 5 makes the step's value a ready future), kind 9 is ScanActivity's frame
 * analyzer and kind 17 forwards frames to the analyzer it wraps.
 */
public final class Adapter implements Mapper, Consumer<Object> {
    public final int kind;
    public final Object wrapped;

    public Adapter(int kind, Object wrapped) {
        this.kind = kind;
        this.wrapped = wrapped;
    }

    @Override
    public ListenableFuture<Object> apply(Object value) {
        if (kind == 3) {
            return ((Mapper) wrapped).apply(value);
        }
        Object result = ((InitStep) wrapped).apply(value);
        return kind == 4 ? (ListenableFuture<Object>) result : FutureUtils.immediate(result);
    }

    @Override
    public void accept(Object frame) {
        if (kind == 17) {
            ((Consumer<Object>) wrapped).accept(frame);
            return;
        }
        ScanActivity activity = (ScanActivity) wrapped;
        ImageProxy image = (ImageProxy) frame;
        String text;
        try {
            text = activity.decodeQrFrame(image);
        } finally {
            // Closing in finally releases the frame even when decoding throws.
            image.close();
        }
        // Only the first decoded text finishes the screen, on the main thread.
        if (text != null && activity.finished.compareAndSet(false, true)) {
            activity.runOnUiThread(() -> activity.finishWithResult("ok", text, null));
        }
    }
}
