// Stand-in for CameraX's AsyncFunction: maps a value to a future.
package futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface Mapper {
    ListenableFuture<Object> apply(Object value);
}
