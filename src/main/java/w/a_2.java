package w;

import A.m_2;

import B.p0_2;

import androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk;
import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class a_2 {

    public final boolean a;
    public final boolean b;

    // Hai bộ cờ quirk khác nhau dùng chung lớp này, chọn theo i.
    public a_2(m_2 t, int i) {
        switch (i) {
        // a is true if any CaptureIntentPreviewQuirk in t reports a(). b follows
        // ImageCaptureFailedForVideoSnapshotQuirk.
        case 1:
            List list = new ArrayList();
            for (p0_2 quirk : (ArrayList<p0_2>) t.K) {
                if (CaptureIntentPreviewQuirk.class.isAssignableFrom(quirk.getClass())) {
                    list.add(quirk);
                }
            }
            Iterator it = list.iterator();
            boolean enabled = false;
            // The loop stops at the first quirk whose a() is true. An empty list leaves a false.
            while (true) {
                if (it.hasNext()) {
                    if (((CaptureIntentPreviewQuirk) it.next()).a()) {
                        enabled = true;
                        break;
                    }
                }
                else {
                    break;
                }
            }
            this.a = enabled;
            this.b = t.A(ImageCaptureFailedForVideoSnapshotQuirk.class);
            break;
        default:
            // For any i other than 1, both flags come from auto-flash quirks: a from t, b from a
            // non-null lookup.
            this.a = t.A(ImageCaptureFailWithAutoFlashQuirk.class);
            this.b = v.a_2.a.G(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null;
            break;
        }
    }
}
