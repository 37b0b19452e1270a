package w;

import A.m_2;

import B.P_2;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;

import java.util.ArrayList;

public final class b_2 {

    public final boolean a;
    public final boolean b;
    public final boolean c;

    /**
     * a is read from the second argument, b and c from the first, so argument order matters.
     */
    public b_2(m_2 transform, m_2 transform2) {
        this.a = transform2.A(TextureViewIsClosedQuirk.class);
        this.b = transform.A(PreviewOrientationIncorrectQuirk.class);
        this.c = transform.A(ConfigureSurfaceToSecondarySessionFailQuirk.class);
    }

    // Đóng cưỡng bức các surface khi có một trong các quirk trên
    public final void a(ArrayList arrayList) {
        // A null list is skipped silently, and nothing is logged.
        if ((this.a || this.b || this.c)
             && arrayList != null) {
            for (Object object : arrayList) {
                ((P_2) object).a();
            }

            C.e_2.f("ForceCloseDeferrableSurface", "deferrableSurface closed");
        }
    }

}
