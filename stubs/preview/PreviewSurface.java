// Stand-in for CameraX's TextureView preview and the surface request it serves.
package preview;

import support.Stream;

public class PreviewSurface {
    public final Stream request;

    public PreviewSurface(Stream request) {
        this.request = request;
    }
}
