// Stand-in for CameraX's ResolutionStrategy.
package camera;

import android.util.Size;

public final class ResolutionStrategy {
    public final Size size;

    public ResolutionStrategy(Size size) {
        this.size = size;
    }
}
