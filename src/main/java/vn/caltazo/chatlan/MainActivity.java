/*
 * Hosts the Flutter UI and links it to call notifications, permission prompts, lock-screen display
 * and the Wi-Fi locks the LAN chat holds. A call notification's answer intent, arriving through
 * onCreate or onNewIntent, becomes a CallActionTask on the main-thread handler, while
 * configureFlutterEngine wires the method channel to CallNotificationHandler. A permission request
 * or an activity launched for a result reports back through a single stored ResultCallback, which
 * is answered once and then cleared. onDestroy stops the ringtone, removes the call notification,
 * detaches the channel and releases the locks.
 */
package vn.caltazo.chatlan;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import app.call.CallNotificationHandler;

import bridge.ChannelTask;
import bridge.MainThread;

import channel.Dispatcher;

import host.FlutterHostActivity;

import java.util.LinkedHashMap;
import java.util.Objects;

import messaging.ResultCallback;

import plugin.ChannelHandle;

import support.CallActionTask;

public final class MainActivity extends FlutterHostActivity {

    public WifiManager.WifiLock wifiLock;
    public WifiManager.MulticastLock multicastLock;
    public ChannelHandle methodChannel;
    public Ringtone ringtone;

    /**
     * Each callback is answered at most once: the result handler clears the field before calling
     * success, so a repeat result with the same request code is ignored.
     */
    public ResultCallback pendingPermissionResult;
    public ResultCallback pendingActivityResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleCallAnswerIntent(getIntent());
    }

    /**
     * Registers the method channel that the Dart side calls; call actions go back to Dart through its
     * dispatcher. Kind 2 is the channel's own: no CameraX callback uses it.
     */
    @Override
    public void configureFlutterEngine() {
        methodChannel = new ChannelHandle();
        Dispatcher dispatcher = new Dispatcher(methodChannel);
        methodChannel.setMethodCallHandler(new CallNotificationHandler(this, 2, dispatcher));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleCallAnswerIntent(intent);
    }

    public static void handleCallAnswerIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Objects.equals also treats a missing call_action extra as no match.
        if (!Objects.equals(intent.getStringExtra("call_action"), "answer")) {
            return;
        }
        String callId = intent.getStringExtra("call_id");
        if (callId == null) {
            return;
        }
        // Removing the extra makes a later pass over this same Intent object stop at the check
        // above, so one answer intent posts at most one task.
        intent.removeExtra("call_action");
        MainThread.handler.post(new CallActionTask("answer", callId));
    }

    public final void setShowOnLockScreen(boolean show) {
        try {
            // From API 27 the activity methods replace the window flags; on older versions
            // show=false clears all three flags, keyguard dismissal included, and any failure is
            // only logged.
            if (Build.VERSION.SDK_INT >= 27) {
                setShowWhenLocked(show);
                setTurnScreenOn(show);
                return;
            }
            int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            if (show) {
                getWindow().addFlags(flags);
            } else {
                getWindow().clearFlags(flags);
            }
        } catch (Exception e) {
            Log.w("ChatLan", "Không đặt được hiển thị trên màn hình khóa", e);
        }
    }

    @Override
    public void onDestroy() {
        stopRingtone();
        Context appContext = getApplicationContext();
        try {
            NotificationManager nm = appContext.getSystemService(NotificationManager.class);

            // 1002 is the call notification id that CallActionReceiver also cancels; a null
            // manager falls into the catch.
            nm.cancel(1002);
        } catch (Exception e) {
            Log.w("ChatLan", "Không xóa được thông báo cuộc gọi", e);
        }

        // Clearing the channel's handler is posted once and the channel is dropped, before the
        // Wi-Fi locks are released.
        ChannelHandle channel = methodChannel;
        if (channel != null) {
            MainThread.handler.post(new ChannelTask(channel, 0));
        }
        methodChannel = null;
        releaseWifiLocks();
        super.onDestroy();
    }

    public final void releaseWifiLocks() {
        WifiManager.MulticastLock m = multicastLock;
        // isHeld is checked first because releasing a lock that is not held throws; nulling both
        // fields makes repeated calls harmless.
        if (m != null && m.isHeld()) m.release();
        WifiManager.WifiLock w = wifiLock;
        if (w != null && w.isHeld()) w.release();
        multicastLock = null;
        wifiLock = null;
    }

    public final void stopRingtone() {
        Ringtone r = ringtone;
        if (r == null) return;
        // The field is cleared before stopping, so a failing stop still drops the reference and a
        // second call returns at once.
        ringtone = null;
        try {
            if (r.isPlaying()) r.stop();
        } catch (Exception e) {
            Log.w("ChatLan", "Không dừng được nhạc chuông của máy", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4302) {
            ResultCallback pending = pendingActivityResult;
            if (pending != null) {
                pendingActivityResult = null;
                // Missing data or a missing status reports cancelled; text and detail are added
                // only when present, in that order. Example: data with status ok and text hi gives
                // {status=ok, text=hi}.
                String status = data != null ? data.getStringExtra("status") : null;
                if (status == null) status = "cancelled";
                LinkedHashMap<String, String> args = new LinkedHashMap<>();
                args.put("status", status);
                if (data != null) {
                    String text = data.getStringExtra("text");
                    if (text != null) args.put("text", text);
                }
                if (data != null) {
                    String detail = data.getStringExtra("detail");
                    if (detail != null) args.put("detail", detail);
                }
                pending.success(args);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4201) {
            ResultCallback pending = pendingPermissionResult;
            if (pending != null) {
                pendingPermissionResult = null;
                // Granted needs a non-empty result array, which an interrupted request lacks, and
                // every permission other than BLUETOOTH_CONNECT granted; a permission without a
                // matching result counts as denied. Example: [RECORD_AUDIO, BLUETOOTH_CONNECT]
                // with [GRANTED, DENIED] gives true, while an empty grantResults gives false.
                boolean granted = grantResults.length != 0;
                int index = 0;
                for (String permission : permissions) {
                    if (!Objects.equals(permission, Manifest.permission.BLUETOOTH_CONNECT)
                            && (index >= grantResults.length || grantResults[index] != PackageManager.PERMISSION_GRANTED)) {
                        granted = false;
                    }
                    index++;
                }
                pending.success(granted);
            }
        }
    }

}
