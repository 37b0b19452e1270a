// Stand-in for CameraX's PreviewView: the view that shows the preview.
package camera;

import android.content.Context;
import android.widget.FrameLayout;

public final class PreviewView extends FrameLayout {
    public ScaleType scaleType;

    public PreviewView(Context context) {
        super(context);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** The view provides the preview's surface itself. */
    public Object getSurfaceProvider() {
        // Here the view itself; CameraX's PreviewView returns a separate Preview.SurfaceProvider.
        return this;
    }

    public enum ScaleType {
        FILL_CENTER
    }
}
