// Stand-in for the Flutter engine's reply to one method call; it keeps the answer for the Dart side.
package plugin;

import channel.ResultSink;
import messaging.ResultCallback;

public final class Reply implements ResultSink, ResultCallback {
    public boolean answered;
    public boolean notImplemented;
    public Object result;

    @Override
    public void success(Object result) {
        // A second answer overwrites the first here; Flutter throws IllegalStateException when a
        // reply is submitted twice.
        this.result = result;
        answered = true;
    }

    public void notImplemented() {
        notImplemented = true;
        answered = true;
    }

    @Override
    public String toString() {
        return !answered ? "no reply yet" : notImplemented ? "not implemented" : String.valueOf(result);
    }
}
