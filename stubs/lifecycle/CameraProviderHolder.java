// Stand-in for the lock of CameraX's ProcessCameraProvider.
package lifecycle;

public interface CameraProviderHolder {
    Object getLock();
}
