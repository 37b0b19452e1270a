// Stand-in for CameraX's device quirk of this name.
package androidx.camera.camera2.internal.compat.quirk;

import quirk.Quirk;

public class ExtraCroppingQuirk implements Quirk {
}
