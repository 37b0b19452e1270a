// Stand-in for CameraX's DeferrableSurface.SurfaceClosedException: names the surface that was closed.
package core;

public class ClosedSurfaceException extends Exception {
    public final OutputSurface surface;

    public ClosedSurfaceException(String message, OutputSurface surface) {
        super(message);
        this.surface = surface;
    }
}
