// Stand-in for CameraX's capture session that opens on a list of surfaces.
package session;

public class CaptureSession {
}
