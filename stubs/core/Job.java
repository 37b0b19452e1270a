// Stand-in for a CameraX job handed to a result callback.
package core;

public interface Job {
}
