/*
 * Keeps the app running as a foreground service with an ongoing notification that opens
 * MainActivity. onStartCommand reads the for_call extra, picks the foreground service types from
 * it and from the granted permissions, builds the notification and promotes the service.
 * START_STICKY asks the system to recreate the service after it is killed; that restart can carry
 * a null intent, which gives the non-call text and types.
 */
package vn.caltazo.chatlan;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import compat.ForegroundServices;

/**
 * Foreground service giữ app sống khi chạy nền để tiếp tục nhận tin nhắn trong mạng nội bộ.
 */
public final class ChatLanService extends Service {

    private static final String CHANNEL_ID = "chatlan_service";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Mặc định là thông báo thường, không khai báo camera/micro.
        final boolean forCall = intent != null && intent.getBooleanExtra("for_call", false);
        // Cuộc gọi chỉ khai báo loại micro/camera khi quyền tương ứng đã được cấp.
        if (Build.VERSION.SDK_INT >= 29) {
            // Data sync is always declared. Example: for a call with only audio granted the mask
            // is DATA_SYNC | MICROPHONE, and with both grants CAMERA is added too; recent Android
            // versions reject a microphone or camera type whose permission is missing.
            int foregroundTypes = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC;
            if (forCall) {
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    foregroundTypes |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
                }
                if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    foregroundTypes |= ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA;
                }
            }
            ForegroundServices.startForeground(
                    this,
                    buildNotification(forCall),
                    foregroundTypes
            );
        } else {
            // Below API 29 there is no type mask, so the plain overload with notification id 1001
            // is used.
            startForeground(1001, buildNotification(forCall));
        }
        return START_STICKY;
    }

    public Notification buildNotification(boolean forCall) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Tạo lại kênh mỗi lần đi qua.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel =
                    new NotificationChannel(CHANNEL_ID, "Chạy nền", NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
        }
        Intent launchIntent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);

        // The two builders differ only in the channel id, which the Builder constructor accepts
        // from API 26.
        return Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL_ID)
                .setContentTitle("Chat LAN")
                .setContentText(forCall ? "Đang trong cuộc gọi" : "Đang nhận tin nhắn trong mạng nội bộ")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setOngoing(true)
                .setContentIntent(contentIntent)
                .build() : new Notification.Builder(this)
                .setContentTitle("Chat LAN")
                .setContentText(forCall ? "Đang trong cuộc gọi" : "Đang nhận tin nhắn trong mạng nội bộ")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setOngoing(true)
                .setContentIntent(contentIntent)
                .build();
    }
}
