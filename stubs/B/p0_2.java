// Stand-in for CameraX's Quirk marker, under its compiled name.
package B;

public interface p0_2 {
}
