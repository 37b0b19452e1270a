/*
 * Reads three camera quirk flags once, at construction. When any flag is set, closeSurfaces closes
 * every DeferrableSurface in the given list and logs one debug line. The flags never change
 * afterwards, so a different Quirks set needs a new instance.
 */
package workaround;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;

import core.DeferrableSurface;

import java.util.ArrayList;

import logging.Logger;

import quirk.Quirks;

public final class ForceCloseDeferrableSurface {

    public final boolean hasTextureViewIsClosedQuirk;
    public final boolean hasPreviewOrientationIncorrectQuirk;
    public final boolean hasConfigureSurfaceToSecondarySessionFailQuirk;

    /**
     * The TextureViewIsClosed flag is read from the second argument, the other two from the first,
     * so argument order matters.
     */
    public ForceCloseDeferrableSurface(Quirks quirks, Quirks otherQuirks) {
        // Passing a TextureViewIsClosedQuirk only in the first argument sets nothing, which
        // CameraCallbacksTest relies on.
        this.hasTextureViewIsClosedQuirk = otherQuirks.contains(TextureViewIsClosedQuirk.class);
        this.hasPreviewOrientationIncorrectQuirk = quirks.contains(PreviewOrientationIncorrectQuirk.class);
        this.hasConfigureSurfaceToSecondarySessionFailQuirk = quirks.contains(ConfigureSurfaceToSecondarySessionFailQuirk.class);
    }

    // Đóng cưỡng bức các surface khi có một trong các quirk trên
    public final void closeSurfaces(ArrayList surfaces) {
        // A null list is skipped silently, and nothing is logged.
        if ((this.hasTextureViewIsClosedQuirk || this.hasPreviewOrientationIncorrectQuirk
                || this.hasConfigureSurfaceToSecondarySessionFailQuirk)
             && surfaces != null) {
            // Each element is cast to DeferrableSurface, so a foreign element throws partway
            // through, leaving earlier surfaces closed and later ones open.
            for (Object surface : surfaces) {
                ((DeferrableSurface) surface).close();
            }

            // Logged once per call after the loop, even for an empty list.
            Logger.debug("ForceCloseDeferrableSurface", "deferrableSurface closed");
        }
    }

}
