package w;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

public final class e_2 {

    public static final Size b = new Size(320, 240);
    public static final C.c_2 c = new C.c_2(false);
    /**
     * This is looked up per instance, while b and c are shared by all instances.
     */
    public final RepeatingStreamConstraintForVideoRecordingQuirk a = (RepeatingStreamConstraintForVideoRecordingQuirk) v.a_2.a.G(RepeatingStreamConstraintForVideoRecordingQuirk.class);

}
