// Stand-in for ProcessCameraProvider's init lambdas, under their compiled name; lifecycle.InitStep does the work.
package O;

import lifecycle.InitStep;

public final class d_2 extends InitStep {
    public d_2(int kind, Object target) {
        super(kind, target);
    }
}
