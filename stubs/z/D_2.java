// Stand-in for CameraX's ImageAnalysis analyzer holder, under its compiled name.
package z;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class D_2 {
    public final Object a0 = new Object();
    public Consumer<Object> J;
    public Executor P;
}
