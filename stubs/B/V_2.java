// Stand-in for CameraX's ImageAnalysisConfig, under its compiled name.
package B;

public final class V_2 extends Y_2 {
    public static final String K = "backpressureStrategy";

    public V_2(n0_2 options) {
        super(options);
    }
}
