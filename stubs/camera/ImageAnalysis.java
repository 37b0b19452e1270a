// Stand-in for CameraX's ImageAnalysis: once active and bound, it gets the camera's frames.
package camera;

import java.util.function.Consumer;

public final class ImageAnalysis {
    public final Object analysisLock = new Object();
    public final AnalyzerHolder analyzerHolder = new AnalyzerHolder();
    public Consumer<Object> subscribedAnalyzer;
    public boolean active;

    /**
     * The config is ignored here; CameraX's ImageAnalysis keeps it and picks its backpressure
     * handling from it.
     */
    public ImageAnalysis(ImageAnalysisConfig config) {
    }

    /** Marks the use case active. */
    public void notifyActive() {
        active = true;
    }
}
