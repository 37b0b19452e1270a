// Stand-in for CameraX's SurfaceRequest; release() is the camera's part: done with the surface, it reports it.
package support;

import android.view.Surface;

import app.call.FrameSource;

import java.util.concurrent.Executor;

public class Stream {
    public final Details details;
    private Surface surface;
    private Executor executor;
    private FrameSource listener;

    public Stream(boolean yuv) {
        details = new Details(yuv);
    }

    public void provideSurface(Surface surface, Executor executor, FrameSource listener) {
        this.surface = surface;
        this.executor = executor;
        this.listener = listener;
    }

    public void release() {
        // Hands the listener the bare surface; SurfaceRequest's listener receives a Result that
        // holds a result code and the surface.
        executor.execute(() -> listener.accept(surface));
    }

    public static final class Details {
        private final boolean yuv;

        Details(boolean yuv) {
            this.yuv = yuv;
        }

        public boolean allowsYuv() {
            return yuv;
        }
    }
}
