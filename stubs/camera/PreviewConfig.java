// Stand-in for CameraX's PreviewConfig.
package camera;

public final class PreviewConfig extends ImageOutputConfig {
    public PreviewConfig(MutableOptionsBundle options) {
        super(options);
    }
}
