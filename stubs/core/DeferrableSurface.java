// Stand-in for CameraX's DeferrableSurface.
package core;

public class DeferrableSurface {
    public boolean closed;

    public void close() {
        // Only sets the flag here; CameraX's close also completes the termination future once the
        // surface is no longer in use.
        closed = true;
    }
}
