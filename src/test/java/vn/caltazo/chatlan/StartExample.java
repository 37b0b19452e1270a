/*
 * Parses -Dargs into an argument map that keeps the given order, sends it to MainActivity's
 * methodChannel under -Dmethod (default acquireNetworkLocks) and prints the Reply and every
 * CallRequest the channel recorded as sent.
 */
package vn.caltazo.chatlan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import channel.CallRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import plugin.Reply;

/**
 * Starts MainActivity as Android does, then plays the Dart side: calls the channel method -Dmethod with
 * -Dargs (key=value pairs, comma-separated; true and false are booleans) and prints the reply and what the
 * app sent to Dart. Its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> arguments = new LinkedHashMap<>();
        for (String pair : System.getProperty("args", "").split(",")) {
            // Limit 2 keeps any later '=' in the value, so a=b=c maps a to "b=c". Pairs without
            // '=' are skipped, including the single empty string that an unset -Dargs splits into.
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                String value = keyValue[1];
                arguments.put(keyValue[0], value.equals("true") || value.equals("false") ? Boolean.valueOf(value) : value);
            }
        }
        Reply reply = activity.methodChannel.call(System.getProperty("method", "acquireNetworkLocks"), arguments);
        // Runs work the call posted to the main looper before the reply and the sent calls are
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("reply: " + reply);
        for (CallRequest sent : activity.methodChannel.sent) {
            System.out.println("sent to Dart: " + sent);
        }
    }
}
