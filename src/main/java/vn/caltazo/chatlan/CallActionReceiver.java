/*
 * Turns a call notification's decline or hang-up broadcast into a CallActionTask posted to the
 * main-thread handler, after removing the call notification.
 */
package vn.caltazo.chatlan;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import bridge.MainThread;

import support.CallActionTask;

/**
 * Nhận thao tác từ chối / kết thúc cuộc gọi từ thông báo cuộc gọi rồi chuyển về luồng chính.
 */
public final class CallActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String callId = intent.getStringExtra("call_id");
        // Without a call_id nothing happens, and the notification is not removed either.
        if (callId == null) {
            return;
        }
        String action = null;
        String intentAction = intent.getAction();
        if (intentAction != null) {
            switch (intentAction) {
                case "vn.caltazo.chatlan.CALL_DECLINE":
                    action = "decline";
                    break;
                case "vn.caltazo.chatlan.CALL_HANG_UP":
                    action = "hangUp";
                    break;
                default:
                    break;
            }
            // Unknown actions return here, so only the two known ones cancel notification 1002,
            // the same id MainActivity.onDestroy cancels, and post a task.
            if (action == null) {
                return;
            }
            // Xoá thông báo cuộc gọi.
            Context applicationContext = context.getApplicationContext();
            try {
                NotificationManager manager = applicationContext.getSystemService(NotificationManager.class);
                // A failure here, including a null manager, is only logged, and the task is still
                // posted.
                manager.cancel(1002);
            } catch (Exception e) {
                Log.w("ChatLan", "Không xóa được thông báo cuộc gọi", e);
            }
            MainThread.handler.post(new CallActionTask(action, callId));
        }
    }
}
