// Stand-in for ProcessCameraProvider's init lambdas: kind 1 gives the runtime's own init future, kind 0 hands
// the initialized runtime to the provider and gives the provider.
package lifecycle;

public final class InitStep {
    public final int kind;
    public final Object target;

    public InitStep(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public Object apply(Object value) {
        if (kind == 1) {
            return ((CameraX) target).initFuture;
        }
        ProcessCameraProvider provider = ProcessCameraProvider.INSTANCE;
        provider.runtime = (CameraX) value;
        return provider;
    }
}
