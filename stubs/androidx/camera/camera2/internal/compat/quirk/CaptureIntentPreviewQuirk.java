// Stand-in for CameraX's device quirk of this name.
package androidx.camera.camera2.internal.compat.quirk;

import quirk.Quirk;

public class CaptureIntentPreviewQuirk implements Quirk {
    /** Whether the workaround applies: it does wherever the device has the quirk. */
    public boolean workaroundByCaptureIntentPreview() {
        return true;
    }
}
