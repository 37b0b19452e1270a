// Stand-in for CameraX's CallbackToFutureAdapter future, under its compiled name: completed by its Completer.
package V;

import async.Outcome;

import com.google.common.util.concurrent.AbstractFuture;

public final class l_2 extends AbstractFuture<Object> implements Outcome {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable failure) {
        return super.setException(failure);
    }
}
