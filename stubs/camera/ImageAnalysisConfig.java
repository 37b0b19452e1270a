// Stand-in for CameraX's ImageAnalysisConfig.
package camera;

public final class ImageAnalysisConfig extends ImageOutputConfig {
    public static final String OPTION_BACKPRESSURE_STRATEGY = "backpressureStrategy";

    public ImageAnalysisConfig(MutableOptionsBundle options) {
        super(options);
    }
}
