// Stand-in for a CameraX surface that a capture session closes.
package core;

public class Closer {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
