// Stand-in for CameraX's renderer config callback.
package support;

public interface ConfigApplier {
    void applyConfig(ConfigInfo config);
}
