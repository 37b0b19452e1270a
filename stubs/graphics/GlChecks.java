// Stand-in for CameraX's GL state checks.
package graphics;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GlChecks {
    private GlChecks() {
    }

    public static void checkReady(AtomicBoolean flag, boolean expected) {
        if (flag.get() != expected) {
            throw new IllegalStateException(expected ? "Renderer is not initialized" : "Renderer is already initialized");
        }
    }

    public static void checkOwner(Thread thread) {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Not on the renderer's thread");
        }
    }
}
