// Stand-in for the Flutter engine's method call result.
package channel;

/**
 * Declares no methods here, unlike Flutter's MethodChannel.Result, which has success, error and
 * notImplemented.
 */
public interface ResultSink {
}
