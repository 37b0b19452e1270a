// Stand-in for CameraX's ImageProxy: image is the wrapped image with its planes.
package camera;

public final class ImageProxy implements AutoCloseable {
    public final Image image;
    public final int width;
    public final int height;
    public boolean closed;

    public ImageProxy(PlaneProxy[] planes, int width, int height) {
        this.image = new Image(planes);
        this.width = width;
        this.height = height;
    }

    @Override
    public void close() {
        // Only sets the flag, while CameraX's proxies close the wrapped image.
        closed = true;
    }

    public static final class Image {
        private final PlaneProxy[] planes;

        Image(PlaneProxy[] planes) {
            this.planes = planes;
        }

        public PlaneProxy[] getPlanes() {
            return planes;
        }
    }
}
