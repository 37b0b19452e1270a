package app.call;

import async.Outcome;

import futures.FutureUtils;
import futures.Mapper;

import java.util.function.Consumer;

import lifecycle.InitStep;

import vn.caltazo.chatlan.ScanActivity;

import z.a0_2;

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
    public Outcome apply(Object value) {
        if (kind == 3) {
            return ((Mapper) wrapped).apply(value);
        }
        Object result = ((InitStep) wrapped).apply(value);
        return kind == 4 ? (Outcome) result : FutureUtils.immediate(result);
    }

    @Override
    public void accept(Object frame) {
        if (kind == 17) {
            ((Consumer<Object>) wrapped).accept(frame);
            return;
        }
        ScanActivity activity = (ScanActivity) wrapped;
        a0_2 image = (a0_2) frame;
        String text;
        try {
            text = activity.decodeQrFrame(image);
        } finally {
            image.close();
        }
        // Only the first decoded text finishes the screen, on the main thread.
        if (text != null && activity.finished.compareAndSet(false, true)) {
            activity.runOnUiThread(() -> activity.finishWithResult("ok", text, null));
        }
    }
}
