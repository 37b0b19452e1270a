// Stand-in for CameraX's DeferrableSurface, under its compiled name.
package B;

public class P_2 {
    public boolean closed;

    public void a() {
        closed = true;
    }
}
