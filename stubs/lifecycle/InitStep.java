// Stand-in for ProcessCameraProvider's init lambdas: kind 1 gives the runtime's own init future, kind 0 hands
// the initialized runtime to the provider and gives the provider.
package lifecycle;

import O.e_2;

import z.r_2;

public class InitStep {
    public final int kind;
    public final Object target;

    public InitStep(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public Object apply(Object value) {
        if (kind == 1) {
            return ((r_2) target).initFuture;
        }
        e_2 provider = e_2.g;
        provider.runtime = (r_2) value;
        return provider;
    }
}
