// Stand-in for CameraX's runtime (CameraX), which inits on its own executor.
package support;

import java.util.concurrent.Executor;

public interface CameraRuntime {
    Executor getExecutor();
}
