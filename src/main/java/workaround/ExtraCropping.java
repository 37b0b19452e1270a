/*
 * Fetches the device's ExtraCroppingQuirk from DeviceQuirks.QUIRKS once, at construction; a null
 * field means the device has no such quirk.
 */
package workaround;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

import quirk.DeviceQuirks;

public final class ExtraCropping {

    public final ExtraCroppingQuirk extraCroppingQuirk;

    /**
     * Both branches do the same lookup, so kind does not change the result.
     */
    public ExtraCropping(int kind) {
        switch (kind) {
        case 1:
            this.extraCroppingQuirk = DeviceQuirks.QUIRKS.get(ExtraCroppingQuirk.class);
            break;
        default:
            this.extraCroppingQuirk = DeviceQuirks.QUIRKS.get(ExtraCroppingQuirk.class);
            break;
        }
    }

}
