// Stand-in for CameraX's ImageAnalysis analyzer holder: the analyzer and the executor it runs on.
package camera;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class AnalyzerHolder {
    public final Object lock = new Object();
    public Consumer<Object> analyzer;
    public Executor executor;
}
