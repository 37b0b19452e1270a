// Stand-in for CameraX's ImageProxy.PlaneProxy, under its compiled name.
package w1;

import java.nio.ByteBuffer;

public final class k_2 {
    private final ByteBuffer buffer;
    private final int rowStride;

    public k_2(ByteBuffer buffer, int rowStride) {
        this.buffer = buffer;
        this.rowStride = rowStride;
    }

    public ByteBuffer t() {
        return buffer;
    }

    public int v() {
        return rowStride;
    }
}
