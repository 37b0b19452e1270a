// Stand-in for CameraX's GL renderer: its tasks run on its own thread, and its state belongs to that thread.
package effect;

import graphics.GlChecks;
import graphics.InputFormat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import support.OutputTarget;

public class EffectRenderer {
    public final State state = new State();
    public final ExecutorService thread = Executors.newSingleThreadExecutor();

    /** Runs the task on the renderer's thread; once the renderer is shut down, runs onFailure instead. */
    public void submit(Runnable task, Runnable onFailure) {
        try {
            thread.execute(task);
        } catch (RejectedExecutionException e) {
            onFailure.run();
        }
    }

    /** Takes the calling thread as the renderer's own; a second init fails. */
    public void init(OutputTarget target) {
        GlChecks.checkReady(state.readyFlag, false);
        state.ownerThread = Thread.currentThread();
        // No EGL context or shader programs are set up here, unlike CameraX's OpenGlRenderer.init.
        state.reconfigure(target);
        state.readyFlag.set(true);
    }

    public static final class State {
        public final AtomicBoolean readyFlag = new AtomicBoolean();
        public Thread ownerThread;
        public InputFormat inputFormat = InputFormat.DEFAULT;
        public Object currentConfig;
        /** How often the pipeline was built. */
        public int builds;

        /** Rebuilds the pipeline for the input format and the config. */
        public void reconfigure(Object config) {
            currentConfig = config;
            builds++;
        }
    }
}
