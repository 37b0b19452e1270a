/*
 * Runnable that performs one of two channel steps chosen by kind. Any kind other than 0 treats the
 * target as a Dispatcher and starts it, and a target of the wrong type fails with
 * ClassCastException.
 */
package bridge;

import channel.Dispatcher;

import plugin.ChannelHandle;

/**
 * Kind 0 clears the channel's method call handler; kind 1 starts the dispatcher, as Dart now listens.
 */
public final class ChannelTask implements Runnable {
    private final Object target;
    private final int kind;

    public ChannelTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((ChannelHandle) target).setMethodCallHandler(null);
        } else {
            ((Dispatcher) target).start();
        }
    }
}
