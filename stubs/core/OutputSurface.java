// Stand-in for a CameraX output surface of a capture session.
package core;

public class OutputSurface {
}
