// Stand-in for CameraX's effect config.
package support;

public class ConfigInfo {
    public final boolean prefersYuv;

    public ConfigInfo(boolean prefersYuv) {
        this.prefersYuv = prefersYuv;
    }
}
