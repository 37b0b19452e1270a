/*
 * Builds the pieces of the call notification: a high-importance channel, a base builder whose tap
 * opens MainActivity, and PendingIntents that either open MainActivity or broadcast to
 * CallActionReceiver. On API 26 and up, ensureChannel must run before a built notification is
 * posted, because the builder names CALL_CHANNEL_ID.
 */
package support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

import vn.caltazo.chatlan.CallActionReceiver;
import vn.caltazo.chatlan.MainActivity;

/**
 * The call notification's channel, builder and intents.
 */
public final class Notifications {
    public static final String CALL_CHANNEL_ID = "chatlan_calls";

    private Notifications() {
    }

    public static void ensureChannel(Context context) {
        // Channels exist only from API 26, so below that the method does nothing; calling it again
        // with the same id keeps the existing channel's importance.
        if (Build.VERSION.SDK_INT >= 26) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CALL_CHANNEL_ID, "Cuộc gọi", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public static Notification.Builder baseBuilder(Context context, String callId) {
        // The pre-26 constructor takes no channel id.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CALL_CHANNEL_ID)
                : new Notification.Builder(context);
        // Tapping the notification opens the call screen under request code 5101, without the
        // answer action.
        return builder.setSmallIcon(android.R.drawable.sym_call_incoming)
                .setCategory(Notification.CATEGORY_CALL)
                .setContentIntent(callScreenIntent(context, callId, 5101, false));
    }

    /** Opens MainActivity for the call; with answer, MainActivity answers it. */
    public static PendingIntent callScreenIntent(Context context, String callId, int requestCode, boolean answer) {
        Intent intent = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("call_id", callId);
        // MainActivity answers the call only when call_action is present, so a plain tap just
        // shows the screen.
        if (answer) {
            intent.putExtra("call_action", "answer");
        }
        // Extras do not count when matching PendingIntents, so distinct request codes keep the
        // answer and plain call-screen intents apart. FLAG_UPDATE_CURRENT replaces the extras of a
        // match with the newest call id, and FLAG_IMMUTABLE stops the receiver from changing the
        // intent.
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Sends the action to CallActionReceiver. */
    public static PendingIntent actionIntent(Context context, String action, String callId, int requestCode) {
        // The action takes part in matching, so answer, decline and hang-up broadcasts stay
        // distinct even with the same request code.
        Intent intent = new Intent(context, CallActionReceiver.class).setAction(action).putExtra("call_id", callId);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Runs each task at once, on the calling thread. */
    public static Executor defaultExecutor() {
        // A callback added to an already completed future runs before the adding call returns.
        return MoreExecutors.directExecutor();
    }
}
