/*
 * Holds what a repeating-stream surface needs: a fixed 320x240 size, a shared area comparator, and
 * the device's RepeatingStreamConstraintForVideoRecordingQuirk, which is null when absent.
 */
package workaround;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

import core.CompareSizesByArea;

import quirk.DeviceQuirks;

public final class RepeatingSurfaceSize {

    /**
     * android.util.Size is immutable, so one shared instance serves every caller.
     */
    public static final Size MINI_PREVIEW_SIZE = new Size(320, 240);
    public static final CompareSizesByArea SIZE_COMPARATOR = new CompareSizesByArea(false);
    /**
     * This is looked up per instance, while the size and the comparator are shared by all
     * instances.
     */
    public final RepeatingStreamConstraintForVideoRecordingQuirk quirk = DeviceQuirks.QUIRKS.get(RepeatingStreamConstraintForVideoRecordingQuirk.class);

}
