// Stand-in for CameraX's capture result waiter.
package preview;

public class ResultAwaiter {
}
