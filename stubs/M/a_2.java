// Stand-in for CameraX's AspectRatioStrategy, under its compiled name.
package M;

public final class a_2 {
    public static final a_2 a = new a_2();
}
