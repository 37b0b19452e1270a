// Stand-in for CameraX's ResolutionStrategy, under its compiled name.
package M;

import android.util.Size;

public final class c_2 {
    public final Size size;

    public c_2(Size size) {
        this.size = size;
    }
}
