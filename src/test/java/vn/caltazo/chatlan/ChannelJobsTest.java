/*
 * Exercises each method of the Dart channel that MainActivity registers, by calling it through
 * methodChannel and idling the main looper so that posted work and replies finish before the
 * assertions. Notifications, permissions, settings screens, battery optimisation, ringtone,
 * network locks, the background service, QR scanning, boot restarts and teardown are all checked
 * through Robolectric shadows. One test builds a second activity to show that call actions are
 * held until Dart listens and then arrive in order.
 */
package vn.caltazo.chatlan;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.PowerManager;

import channel.CallRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import plugin.Reply;

/** Each job of the Dart channel, called through the channel that MainActivity registers. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // Registers a one-second media entry for the default ringtone URI, so the shadow media
        // player has a known source when startSystemRingtone plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(1)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup runs create, start and resume, so the channel is registered before any call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private Reply call(MainActivity target, String method, Object... keysAndValues) {
        Map<String, Object> arguments = new LinkedHashMap<>();
        // Arguments come as alternating key and value, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Reply reply = target.methodChannel.call(method, arguments);
        // Idling runs replies and tasks that were posted to the main thread, so result is set when
        // the call returns.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    private Reply call(String method, Object... keysAndValues) {
        return call(activity, method, keysAndValues);
    }

    private static Intent target(Notification notification, String extra) {
        // Takes the PendingIntent that the notification keeps under the given extra and returns
        // the Intent it would send.
        return shadowOf((PendingIntent) notification.extras.getParcelable(extra, PendingIntent.class)).getSavedIntent();
    }

    @Test
    public void incomingAndOngoingCallNotificationsShowAndClear() {
        // Without a callId nothing is shown and the reply is false.
        assertEquals(false, call("showIncomingCallNotification").result);
        assertEquals(true, call("showIncomingCallNotification", "callId", "c1", "name", "An", "video", true).result);
        // Incoming and ongoing calls share notification id 1002, so each one replaces the other.
        Notification incoming = shadowOf(notifications).getNotification(1002);
        assertEquals("Cuộc gọi video đến", incoming.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                notifications.getNotificationChannel(incoming.getChannelId()).getImportance());
        Intent fullScreen = shadowOf(incoming.fullScreenIntent).getSavedIntent();
        assertEquals("c1", fullScreen.getStringExtra("call_id"));
        // The full-screen intent opens the call without answering it.
        assertNull(fullScreen.getStringExtra("call_action"));
        Intent accept = target(incoming, Notification.EXTRA_ANSWER_INTENT);
        assertEquals(MainActivity.class.getName(), accept.getComponent().getClassName());
        // Accept goes to MainActivity with the answer action rather than to the receiver.
        assertEquals("answer", accept.getStringExtra("call_action"));
        assertEquals("vn.caltazo.chatlan.CALL_DECLINE", target(incoming, Notification.EXTRA_DECLINE_INTENT).getAction());
        // The activity can show over the lock screen while an incoming call is shown, and loses
        // that once the notification is cleared.
        assertTrue(shadowOf(activity).getShowWhenLocked());

        assertEquals(false, call("showOngoingCallNotification").result);
        assertEquals(true, call("showOngoingCallNotification", "callId", "c1").result);
        Notification ongoing = shadowOf(notifications).getNotification(1002);
        assertEquals("Đang trong cuộc gọi", ongoing.extras.getString(Notification.EXTRA_TEXT));
        Intent hangUp = target(ongoing, Notification.EXTRA_HANG_UP_INTENT);
        assertEquals(CallActionReceiver.class.getName(), hangUp.getComponent().getClassName());
        // Hang-up is a broadcast to CallActionReceiver carrying the call id.
        assertEquals("c1", hangUp.getStringExtra("call_id"));

        assertEquals(true, call("clearCallNotification").result);
        assertNull(shadowOf(notifications).getNotification(1002));
        assertFalse(shadowOf(activity).getShowWhenLocked());
    }

    @Test
    public void callActionsReachDartInOrderOnceItListens() {
        call("showIncomingCallNotification", "callId", "c1");
        Notification incoming = shadowOf(notifications).getNotification(1002);
        call("showOngoingCallNotification", "callId", "c1");
        Intent hangUp = target(shadowOf(notifications).getNotification(1002), Notification.EXTRA_HANG_UP_INTENT);

        // A cold start from the accept action, and a decline, before Dart listens.
        MainActivity cold = Robolectric.buildActivity(MainActivity.class,
                new Intent(target(incoming, Notification.EXTRA_ANSWER_INTENT))).setup().get();
        new CallActionReceiver().onReceive(app, target(incoming, Notification.EXTRA_DECLINE_INTENT));
        // An unrecognised action carries a call id but sends nothing.
        new CallActionReceiver().onReceive(app, new Intent("other").putExtra("call_id", "c1"));
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing reaches Dart before it listens; the answer and the decline are queued.
        assertTrue(cold.methodChannel.sent.isEmpty());

        assertEquals(true, call(cold, "startCallNotifications").result);
        new CallActionReceiver().onReceive(app, hangUp);
        cold.onNewIntent(target(incoming, Notification.EXTRA_ANSWER_INTENT));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> actions = new ArrayList<>();
        for (CallRequest sent : cold.methodChannel.sent) {
            assertEquals("onCallAction", sent.methodName);
            actions.add(sent.argument("action") + " " + sent.argument("callId"));
        }
        // The queued answer and decline come first in arrival order, then the live hang-up and
        // answer.
        assertEquals(List.of("answer c1", "decline c1", "hangUp c1", "answer c1"), actions);
        // After these actions, no call notification remains.
        assertNull(shadowOf(notifications).getNotification(1002));
    }

    @Test
    public void requestCallPermissionsAsksForTheMissingOnesOnce() {
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // RECORD_AUDIO is already granted, so only the missing CAMERA and BLUETOOTH_CONNECT are
        // requested under code 4201, and the reply waits for the result.
        Reply first = call("requestCallPermissions", "camera", true);
        assertFalse(first.answered);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4201, request.requestCode);
        assertArrayEquals(new String[]{CAMERA, BLUETOOTH_CONNECT}, request.requestedPermissions);
        // A second request while one is pending is answered false at once.
        assertEquals(false, call("requestCallPermissions").result);

        // A denied BLUETOOTH_CONNECT does not fail the request.
        activity.onRequestPermissionsResult(4201, request.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals(true, first.result);

        Reply second = call("requestCallPermissions", "camera", true);
        // Empty grant results, as from a cancelled dialog, answer false.
        activity.onRequestPermissionsResult(4201, request.requestedPermissions, new int[0]);
        assertEquals(false, second.result);

        shadowOf(app).grantPermissions(CAMERA, BLUETOOTH_CONNECT);
        // With everything granted, the reply is true at once without asking.
        assertEquals(true, call("requestCallPermissions", "camera", true).result);
    }

    @Test
    public void settingsScreensOpen() {
        // Robolectric's platform grants no full-screen intents.
        assertEquals(false, call("canUseFullScreenIntent").result);
        assertEquals(true, call("openFullScreenIntentSettings").result);
        Intent fullScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", fullScreen.getAction());
        // Both settings screens open for this package through a package: URI.
        assertEquals("package:vn.caltazo.chatlan", fullScreen.getDataString());
        assertEquals(true, call("openAppSettings").result);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:vn.caltazo.chatlan", details.getDataString());
    }

    @Test
    public void batteryOptimizationRequestFallsBackToTheList() {
        assertEquals(false, call("isIgnoringBatteryOptimizations").result);
        // checkActivities makes startActivity fail for intents that no activity resolves, so the
        // direct request cannot start and the reply is false.
        shadowOf(app).checkActivities(true);
        assertEquals(false, call("requestIgnoreBatteryOptimizations").result);

        ResolveInfo list = new ResolveInfo();
        list.activityInfo = new ActivityInfo();
        list.activityInfo.packageName = "com.android.settings";
        list.activityInfo.name = "BatteryList";
        Intent listIntent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(listIntent, list);
        // Once the optimisation list resolves, the request falls back to it and succeeds.
        assertEquals(true, call("requestIgnoreBatteryOptimizations").result);
        assertEquals(listIntent.getAction(), shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        assertEquals(true, call("isIgnoringBatteryOptimizations").result);
        assertEquals(true, call("requestIgnoreBatteryOptimizations").result);
        // When already ignoring optimisations, the request replies true without starting anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void systemRingtonePlaysAndStops() {
        assertEquals(true, call("startSystemRingtone").result);
        assertTrue(activity.ringtone.isLooping());
        assertEquals(true, call("stopSystemRingtone").result);
        // Stopping also drops the ringtone reference.
        assertNull(activity.ringtone);
    }

    @Test
    public void networkLocksAreHeldOnceAndReleased() {
        assertEquals(true, call("acquireNetworkLocks").result);
        WifiManager.MulticastLock multicast = activity.multicastLock;
        WifiManager.WifiLock wifi = activity.wifiLock;
        assertTrue(multicast.isHeld() && wifi.isHeld());
        call("acquireNetworkLocks");
        // A second acquire keeps the held locks instead of creating new ones.
        assertSame(multicast, activity.multicastLock);
        assertEquals(true, call("releaseNetworkLocks").result);
        assertFalse(multicast.isHeld() || wifi.isHeld());
        // Release frees both locks and clears the fields.
        assertNull(activity.multicastLock);
    }

    @Test
    public void backgroundServiceRunsInTheForegroundAndStops() {
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        assertEquals(true, call("startBackgroundService", "call", true).result);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ChatLanService.class.getName(), started.getComponent().getClassName());
        // The service is started by hand, because the shadow only records the start intent.
        ChatLanService service = Robolectric.buildService(ChatLanService.class, started).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Đang trong cuộc gọi", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        // A call runs as foreground notification 1001 with the ongoing-call text, on a channel
        // without badges.
        assertFalse(notifications.getNotificationChannel(shown.getChannelId()).canShowBadge());

        assertEquals(true, call("stopBackgroundService").result);
        assertEquals(ChatLanService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void scanQrCodeRepliesWithTheScreensResult() {
        Reply scan = call("scanQrCode");
        // A second scan while the first is pending is answered cancelled at once.
        assertEquals(Map.of("status", "cancelled"), call("scanQrCode").result);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The scan screen is started for result under code 4302.
        assertEquals(4302, started.requestCode);
        assertEquals(new ComponentName(app, ScanActivity.class), started.intent.getComponent());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("status", "unavailable").putExtra("detail", "none"));
        // The first reply gets the screen's status and detail extras as a map.
        assertEquals(Map.of("status", "unavailable", "detail", "none"), scan.result);
    }

    @Test
    public void bootRestartsTheServiceOnItsActionsOnly() {
        for (String action : new String[]{"android.intent.action.BOOT_COMPLETED", "android.intent.action.QUICKBOOT_POWERON",
                "com.htc.intent.action.QUICKBOOT_POWERON", "android.intent.action.MY_PACKAGE_REPLACED"}) {
            new BootReceiver().onReceive(app, new Intent(action));
            assertEquals(ChatLanService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
        new BootReceiver().onReceive(app, new Intent("android.intent.action.SCREEN_ON"));
        // Any other action starts nothing.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void destroyStopsRingingClearsAndReleases() {
        call("acquireNetworkLocks");
        call("showIncomingCallNotification", "callId", "c1");
        assertEquals(true, call("startSystemRingtone").result);
        WifiManager.WifiLock wifi = activity.wifiLock;
        plugin.ChannelHandle channel = activity.methodChannel;
        controller.destroy();
        // Idling lets teardown work posted to the main looper finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.ringtone);
        assertNull(shadowOf(notifications).getNotification(1002));
        assertNull(channel.handler);
        assertNull(activity.methodChannel);
        // Destroy stops the ringtone, clears the notification, detaches the channel handler, drops
        // methodChannel and releases the Wi-Fi lock.
        assertFalse(wifi.isHeld());
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // An unknown method is answered as not implemented rather than with an error.
        assertTrue(call("nope").notImplemented);
    }
}
