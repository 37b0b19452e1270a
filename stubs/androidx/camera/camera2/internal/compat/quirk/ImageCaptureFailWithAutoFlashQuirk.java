// Stand-in for CameraX's device quirk of this name.
package androidx.camera.camera2.internal.compat.quirk;

import B.p0_2;

public class ImageCaptureFailWithAutoFlashQuirk implements p0_2 {
}
