// Stand-in for CameraX's Quirk marker.
package quirk;

public interface Quirk {
}
