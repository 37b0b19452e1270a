// Stand-in for CameraX's PreviewView, under its compiled name: the view that shows the preview.
package P;

import android.content.Context;
import android.widget.FrameLayout;

public final class k_2 extends FrameLayout {
    public i scaleType;

    public k_2(Context context) {
        super(context);
    }

    public void setScaleType(i scaleType) {
        this.scaleType = scaleType;
    }

    /** The view provides the preview's surface itself. */
    public Object getSurfaceProvider() {
        return this;
    }
}
