// Stand-in for CameraX's ImageProxy.PlaneProxy.
package camera;

import java.nio.ByteBuffer;

/**
 * Has no pixel stride, unlike CameraX's PlaneProxy.
 */
public final class PlaneProxy {
    private final ByteBuffer buffer;
    private final int rowStride;

    public PlaneProxy(ByteBuffer buffer, int rowStride) {
        this.buffer = buffer;
        this.rowStride = rowStride;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getRowStride() {
        return rowStride;
    }
}
