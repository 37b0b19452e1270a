/*
 * Sends each call action to Dart as an action/callId map. Before start, dispatch queues actions;
 * start replays the queue in arrival order and empties it, and after that dispatch sends at once.
 */
package channel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import plugin.ChannelHandle;

/**
 * Hands call actions to Dart as onCallAction once Dart listens, and keeps those that come before, in
 * order. Runs on the main thread only.
 */
public final class Dispatcher {
    /** The dispatcher of the latest channel, which call actions go to. */
    public static Dispatcher current;

    private final ChannelHandle channel;
    private final List<Map<String, String>> pending = new ArrayList<>();
    private boolean started;

    public Dispatcher(ChannelHandle channel) {
        this.channel = channel;
        // A newer instance replaces current, so later actions go to the newest channel even before
        // it starts.
        current = this;
    }

    public void start() {
        started = true;
        for (Map<String, String> action : pending) {
            channel.invokeMethod("onCallAction", action);
        }
        pending.clear();
    }

    public void dispatch(String action, String callId) {
        // LinkedHashMap keeps action ahead of callId in the sent map.
        Map<String, String> arguments = new LinkedHashMap<>();
        arguments.put("action", action);
        arguments.put("callId", callId);
        if (started) {
            channel.invokeMethod("onCallAction", arguments);
        } else {
            pending.add(arguments);
        }
    }
}
