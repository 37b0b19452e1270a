// Stand-in for the output surface a CameraX renderer draws to.
package support;

public class OutputTarget {
}
