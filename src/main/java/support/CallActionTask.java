/*
 * Reads Dispatcher.current when run, not when built, so the action goes to whichever dispatcher is
 * newest at that moment and is dropped if none exists.
 */
package support;

import channel.Dispatcher;

/**
 * Gives a call action (answer, decline, hangUp) to the current dispatcher; without one there is no
 * Dart side to tell.
 */
public final class CallActionTask implements Runnable {
    private final String action;
    private final String callId;

    public CallActionTask(String action, String callId) {
        this.action = action;
        this.callId = callId;
    }

    @Override
    public void run() {
        Dispatcher dispatcher = Dispatcher.current;
        if (dispatcher != null) {
            dispatcher.dispatch(action, callId);
        }
    }
}
