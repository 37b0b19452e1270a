package w;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

public final class c_2 {

    public final ExtraCroppingQuirk a;

    /**
     * Both branches do the same lookup, so i does not change the result.
     */
    public c_2(int i) {
        switch (i) {
        case 1:
            this.a = (ExtraCroppingQuirk) v.a_2.a.G(ExtraCroppingQuirk.class);
            break;
        default:
            this.a = (ExtraCroppingQuirk) v.a_2.a.G(ExtraCroppingQuirk.class);
            break;
        }
    }

}
