// Stand-in for CameraX's ImageProxy, under its compiled name: c is the wrapped image with its planes.
package z;

import w1.k_2;

public final class a0_2 implements AutoCloseable {
    public final Image c;
    public final int g;
    public final int h;
    public boolean closed;

    public a0_2(k_2[] planes, int width, int height) {
        this.c = new Image(planes);
        this.g = width;
        this.h = height;
    }

    @Override
    public void close() {
        closed = true;
    }

    public static final class Image {
        private final k_2[] planes;

        Image(k_2[] planes) {
            this.planes = planes;
        }

        public k_2[] c() {
            return planes;
        }
    }
}
