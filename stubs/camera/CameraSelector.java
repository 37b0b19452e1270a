// Stand-in for CameraX's CameraSelector: the front or the back lens.
package camera;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector("front");
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector("back");

    public final String lens;

    private CameraSelector(String lens) {
        this.lens = lens;
    }
}
