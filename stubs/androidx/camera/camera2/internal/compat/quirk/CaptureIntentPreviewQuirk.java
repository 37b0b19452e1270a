// Stand-in for CameraX's device quirk of this name.
package androidx.camera.camera2.internal.compat.quirk;

import B.p0_2;

public class CaptureIntentPreviewQuirk implements p0_2 {
    /** Whether the workaround applies: it does wherever the device has the quirk. */
    public boolean a() {
        return true;
    }
}
