// Stand-in for CameraX's CameraSelector, under its compiled name: b the front lens, c the back lens.
package z;

public final class o_2 {
    public static final o_2 b = new o_2("front");
    public static final o_2 c = new o_2("back");

    public final String lens;

    private o_2(String lens) {
        this.lens = lens;
    }
}
