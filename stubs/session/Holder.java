// Stand-in for CameraX's synchronized capture session: closed, then released.
package session;

import com.google.common.util.concurrent.ListenableFuture;

import futures.ReadyResult;

public class Holder {
    public boolean closed;
    public boolean released;

    public void close() {
        closed = true;
    }

    public ListenableFuture<Object> release() {
        released = true;
        return new ReadyResult(0, null);
    }
}
