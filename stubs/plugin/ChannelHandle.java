// Stand-in for the Flutter engine's method channel, with the engine's part: the Dart side calls through it
// and reads what the app sent.
package plugin;

import channel.CallHandler;
import channel.CallRequest;

import java.util.ArrayList;
import java.util.List;

public final class ChannelHandle {
    /** What the app sent to the Dart side, in order. */
    public final List<CallRequest> sent = new ArrayList<>();
    public CallHandler handler;

    public void setMethodCallHandler(CallHandler handler) {
        this.handler = handler;
    }

    public void invokeMethod(String method, Object arguments) {
        sent.add(new CallRequest(method, arguments));
    }

    /** The Dart side calls a method; the reply may come later, when the app answers. */
    public Reply call(String method, Object arguments) {
        if (handler == null) {
            // Throws here; with no handler, Flutter sends an empty reply, so the Dart call fails
            // with MissingPluginException.
            throw new IllegalStateException("No handler on the channel");
        }
        Reply reply = new Reply();
        handler.onMethodCall(new CallRequest(method, arguments), reply);
        return reply;
    }
}
