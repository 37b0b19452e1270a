// Stand-in for CameraX's CallbackToFutureAdapter.Resolver: hooks a completer into an async step.
package concurrent;

public interface TagResolver {
    /** Returns a debug label for the completer. */
    Object resolveTag(Completer completer);
}
