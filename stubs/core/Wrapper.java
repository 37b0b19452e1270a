// Stand-in for CameraX's renderer init task: inits the renderer with the output target, then completes.
package core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import effect.EffectRenderer;

import support.OutputTarget;

public final class Wrapper implements Runnable {
    private final EffectRenderer renderer;
    private final OutputTarget target;
    private final CallbackToFutureAdapter.Completer<Object> completer;

    public Wrapper(EffectRenderer renderer, OutputTarget target, CallbackToFutureAdapter.Completer<Object> completer) {
        this.renderer = renderer;
        this.target = target;
        this.completer = completer;
    }

    @Override
    public void run() {
        try {
            renderer.init(target);
            completer.set(null);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
    }
}
