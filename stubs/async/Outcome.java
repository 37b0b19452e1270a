// Stand-in for CameraX's listenable future type; Guava's ListenableFuture does the work.
package async;

import com.google.common.util.concurrent.ListenableFuture;

public interface Outcome extends ListenableFuture<Object> {
}
