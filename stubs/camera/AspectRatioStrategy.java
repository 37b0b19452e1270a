// Stand-in for CameraX's AspectRatioStrategy.
package camera;

public final class AspectRatioStrategy {
    public static final AspectRatioStrategy DEFAULT = new AspectRatioStrategy();
}
