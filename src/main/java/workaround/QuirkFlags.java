/*
 * Computes two boolean camera quirk flags, a and b, whose sources depend on kind. For kind 1 both
 * come from the quirks argument; otherwise b comes from the device-wide DeviceQuirks lookup and
 * ignores the argument.
 */
package workaround;

import androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk;
import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import quirk.DeviceQuirks;
import quirk.Quirk;
import quirk.Quirks;

public final class QuirkFlags {

    public final boolean a;
    public final boolean b;

    // Hai bộ cờ quirk khác nhau dùng chung lớp này, chọn theo kind.
    public QuirkFlags(Quirks quirks, int kind) {
        switch (kind) {
        // a is true if any CaptureIntentPreviewQuirk in quirks reports
        // workaroundByCaptureIntentPreview(). b follows
        // ImageCaptureFailedForVideoSnapshotQuirk.
        case 1:
            List list = new ArrayList();
            for (Quirk quirk : quirks.all) {
                // isAssignableFrom also matches subclasses and anonymous implementations. For
                // quirks {one returning false, one returning true, a video-snapshot quirk}, the
                // list holds two entries: the loop passes the first and stops at the second,
                // giving a true and b true.
                if (CaptureIntentPreviewQuirk.class.isAssignableFrom(quirk.getClass())) {
                    list.add(quirk);
                }
            }
            Iterator it = list.iterator();
            boolean enabled = false;
            // The loop stops at the first quirk whose workaround applies. An empty list leaves a false.
            while (true) {
                if (it.hasNext()) {
                    if (((CaptureIntentPreviewQuirk) it.next()).workaroundByCaptureIntentPreview()) {
                        enabled = true;
                        break;
                    }
                }
                else {
                    break;
                }
            }
            this.a = enabled;
            // b is read independently of a, so either can be set without the other.
            this.b = quirks.contains(ImageCaptureFailedForVideoSnapshotQuirk.class);
            break;
        default:
            // For any kind other than 1, both flags come from auto-flash quirks: a from quirks, b
            // from a non-null lookup in the device's quirks.
            this.a = quirks.contains(ImageCaptureFailWithAutoFlashQuirk.class);
            // An empty quirks argument can still yield b true when the device holds the crash
            // quirk.
            this.b = DeviceQuirks.QUIRKS.get(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null;
            break;
        }
    }
}
