// Stand-in for CameraX's ImageOutputConfig: a use case's options.
package camera;

public abstract class ImageOutputConfig {
    public static final String OPTION_RESOLUTION_SELECTOR = "resolutionSelector";

    public final MutableOptionsBundle options;

    protected ImageOutputConfig(MutableOptionsBundle options) {
        this.options = options;
    }

    /** A resolution selector, when set, must be one. */
    public static void validateConfig(ImageOutputConfig config) {
        Object selector = config.options.options.get(OPTION_RESOLUTION_SELECTOR);
        if (selector != null && !(selector instanceof ResolutionSelector)) {
            throw new IllegalArgumentException("Not a resolution selector: " + selector);
        }
    }
}
