// Stand-in for CameraX's use case builders (kind 6 preview, 4 analysis).
package camera;

public final class UseCaseBuilder {
    public final MutableOptionsBundle mutableConfig = new MutableOptionsBundle();

    public UseCaseBuilder(int kind) {
    }
}
