// Stand-in for a CameraX job wrapped for a result callback.
package core;

public class WrappedJob implements Job {
}
