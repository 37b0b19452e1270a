// Stand-in for the Flutter engine's method call: a method name and its arguments.
package channel;

import java.util.Map;

public final class CallRequest {
    public final String methodName;
    public final Object arguments;

    public CallRequest(String methodName, Object arguments) {
        this.methodName = methodName;
        this.arguments = arguments;
    }

    /** The named argument, or null when the arguments are not a map or lack it. */
    public Object argument(String key) {
        // Non-null arguments that are not a map give null here; Flutter's MethodCall also reads a
        // JSONObject and throws ClassCastException for other types.
        return arguments instanceof Map ? ((Map<?, ?>) arguments).get(key) : null;
    }

    @Override
    public String toString() {
        return methodName + " " + arguments;
    }
}
