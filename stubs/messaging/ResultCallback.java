// Stand-in for the Flutter engine's reply callback.
package messaging;

public interface ResultCallback {
    void success(Object result);
}
