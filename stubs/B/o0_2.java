// Stand-in for CameraX's PreviewConfig, under its compiled name.
package B;

public final class o0_2 extends Y_2 {
    public o0_2(n0_2 options) {
        super(options);
    }
}
