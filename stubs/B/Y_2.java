// Stand-in for CameraX's ImageOutputConfig, under its compiled name: a use case's options.
package B;

public abstract class Y_2 {
    public static final String p = "resolutionSelector";

    public final n0_2 options;

    protected Y_2(n0_2 options) {
        this.options = options;
    }

    /** A resolution selector, when set, must be one. */
    public static void m(Y_2 config) {
        Object selector = config.options.options.get(p);
        if (selector != null && !(selector instanceof M.b_2)) {
            throw new IllegalArgumentException("Not a resolution selector: " + selector);
        }
    }
}
