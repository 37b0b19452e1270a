// Stand-in for CameraX's result callback.
package core;

public interface OnResult {
    void onResult(Job job);
}
