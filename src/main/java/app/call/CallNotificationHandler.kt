/*
 * Routes calls from several unrelated callback interfaces through one object whose constructor
 * fixes a kind number and two loosely typed values, target and extra, which each branch casts to
 * the types it expects. The largest part answers method-channel requests for a call screen:
 * notifications, permissions, ringtone, Wi-Fi locks, settings pages and a background service,
 * reading and writing fields on the MainActivity held in target. The remaining methods serve
 * future-based setup. attachCompleter hands a Completer to a renderer, camera provider, capture
 * result or surface request, apply checks or tears down capture-session surfaces, and applyConfig
 * switches a renderer's input format. A kind paired with the wrong target or extra types fails at
 * the first cast with ClassCastException.
 */
package app.call

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
import bridge.ChannelTask
import bridge.MainThread
import channel.CallHandler
import channel.CallRequest
import channel.Dispatcher
import channel.ResultSink
import com.google.common.util.concurrent.ListenableFuture
import compat.Permissions
import core.ClosedSurfaceException
import core.Closer
import core.Job
import core.OnResult
import core.OutputSurface
import core.Pending
import core.WrappedJob
import core.Wrapper
import effect.EffectRenderer
import futures.CallbackRunner
import futures.ChainedFuture
import futures.FutureUtils
import futures.Mapper
import futures.ReadyResult
import graphics.GlChecks
import graphics.InputFormat
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import lifecycle.CameraProviderHolder
import lifecycle.InitStep
import logging.Logger
import platform.PlatformApi
import plugin.Reply
import preview.PreviewSurface
import preview.ResultAwaiter
import preview.SurfaceCallback
import processor.ProcessorRenderer
import session.CaptureSession
import session.Holder
import support.CameraRuntime
import support.ConfigApplier
import support.ConfigInfo
import support.Notifications
import support.OutputTarget
import support.Stream
import support.Watcher
import vn.caltazo.chatlan.ChatLanService
import vn.caltazo.chatlan.MainActivity
import vn.caltazo.chatlan.ScanActivity

/**
 * Shared callback object; [kind] selects which behaviour each callback method performs.
 */
class CallNotificationHandler(@JvmField val target: Any?, @JvmField val kind: Int, @JvmField val extra: Any?) : OnResult, ConfigApplier, Mapper, CallHandler, Resolver<Any?> {

    /**
     * Forwards the completion to the OnResult stored in extra, but passes target rather than the
     * received job. Kind 0 casts target to Task and every other kind casts it to WrappedJob, so
     * the constructor must have been given the matching type.
     */
    override fun onResult(job: Job) {
        when (this.kind) {
            0 -> (this.extra as OnResult).onResult(this.target as Task)
            else -> (this.extra as OnResult).onResult(this.target as WrappedJob)
        }
    }

    /**
     * Kind 1 is handled by attachCompleter, which submits the renderer's init with this output target.
     */
    constructor(renderer: EffectRenderer, outputTarget: OutputTarget) : this(renderer, 1, outputTarget)

    /**
     * Kind 3 is the ProcessorRenderer counterpart of kind 1 and is likewise consumed by
     * attachCompleter.
     */
    constructor(processor: ProcessorRenderer, outputTarget: OutputTarget) : this(processor, 3, outputTarget)

    /**
     * Kind 5 keeps only pending and callbacks; attachCompleter later adds a SurfaceCallback to
     * callbacks and registers it on pending.
     */
    constructor(awaiter: ResultAwaiter, pending: Pending, callbacks: ArrayList<Any?>) : this(pending, 5, callbacks)

    /**
     * Acts as an async mapper in a future chain. Kind 8 ignores the incoming value and tears down,
     * while every other kind validates the list of surfaces it receives.
     */
    override fun apply(value: Any?): ListenableFuture<Any?> {
        return when (this.kind) {
            8 -> {
                val session = this.target as Holder
                val surface = this.extra as Closer
                // Teardown order is: close the session, then the surface, then release the
                // session. The release result becomes the returned future and the input value is
                // ignored.
                session.close()
                surface.close()
                session.release()
            }

            else -> {
                val tag = "SyncCaptureSessionBase"
                val session = this.target as CaptureSession
                val surfaces = this.extra as ArrayList<*>
                // value is expected to hold one entry per surface in extra, in the same order,
                // with null marking a surface that could not be obtained.
                val results = value as List<Surface?>
                Logger.debug(tag, "[$session] getSurface done with results: $results")
                // An empty result list fails the future with IllegalArgumentException, since a
                // capture session cannot open without outputs.
                if (results.isEmpty()) {
                    ReadyResult(1, IllegalArgumentException("Unable to open capture session without surfaces"))
                } else if (results.contains(null)) {
                    // Index alignment picks the failing surface. For results [s0, null, s2],
                    // indexOf(null) is 1, so surfaces[1] is reported; when several entries are
                    // null, only the first is reported.
                    val closedSurface = surfaces[results.indexOf(null)] as OutputSurface
                    ReadyResult(1, ClosedSurfaceException("Surface closed", closedSurface))
                } else {
                    // When every surface is present, the same list is passed on as an already
                    // completed future.
                    FutureUtils.immediate(results)
                }
            }
        }
    }

    /**
     * Picks YUV input only when the stream allows it and the config prefers it. Any other
     * combination, such as a stream that allows YUV with a config that does not prefer it, gives
     * DEFAULT.
     */
    override fun applyConfig(config: ConfigInfo) {
        val renderer = this.target as EffectRenderer
        val stream = this.extra as Stream
        val format = if (stream.details.allowsYuv() && config.prefersYuv) InputFormat.YUV else InputFormat.DEFAULT
        val state = renderer.state
        // The readiness and owning-thread checks run before any state is touched, so calling this
        // on another thread or before the renderer is ready fails without changing the format.
        GlChecks.checkReady(state.readyFlag, true)
        GlChecks.checkOwner(state.ownerThread)
        // Reconfiguring only on a real change avoids rebuilding with currentConfig when the same
        // format is applied twice.
        if (state.inputFormat != format) {
            state.inputFormat = format
            state.reconfigure(state.currentConfig)
        }
    }

    /**
     * Dispatches on the method name, and unknown names get notImplemented. Every branch that
     * returns normally replies once, except scanQrCode and requestCallPermissions, which may park
     * the reply in an activity field instead of answering here.
     */
    override fun onMethodCall(call: CallRequest, result: ResultSink) {
        val activity = this.target as MainActivity
        val dispatcher = this.extra as Dispatcher
        when (call.methodName) {
            "clearCallNotification" -> {
                // Id 1002 is the same id the show branches post with, so this removes whichever
                // call notification is showing. A failure is only logged, and the call still
                // replies true.
                val applicationContext = activity.applicationContext
                try {
                    (applicationContext.getSystemService(NotificationManager::class.java) as NotificationManager).cancel(1002)
                } catch (e: Exception) {
                    Log.w("ChatLan", "Không xóa được thông báo cuộc gọi", e)
                }
                // Lock-screen display is turned off whether or not the cancel succeeded.
                activity.setShowOnLockScreen(false)
                (result as Reply).success(true)
            }
            "scanQrCode" -> {
                // Only one scan can be in flight. A second request while pendingActivityResult is
                // set is answered with status "cancelled", and the first request keeps its slot.
                if (activity.pendingActivityResult != null) {
                    (result as Reply).success(mapOf("status" to "cancelled"))
                } else {
                    val reply = result as Reply
                    // The reply is stored before the launch. On success this branch leaves it
                    // unanswered in pendingActivityResult.
                    activity.pendingActivityResult = reply
                    try {
                        activity.startActivityForResult(Intent(activity, ScanActivity::class.java), 4302)
                    } catch (e: Exception) {
                        Log.w("ChatLan", "Không mở được màn hình quét mã", e)
                        // If the launch throws, the slot is cleared so later scans are not
                        // refused, and the caller gets status "unavailable" with the exception
                        // text.
                        activity.pendingActivityResult = null
                        reply.success(mapOf("status" to "unavailable", "detail" to e.toString()))
                    }
                }
            }
            "requestCallPermissions" -> {
                // A missing or null camera argument counts as false.
                val withCamera = (call.argument("camera") as Boolean?) == true
                // Example: with camera true on API 33, the list is RECORD_AUDIO, CAMERA and
                // BLUETOOTH_CONNECT; if only CAMERA is granted, the request asks for the other
                // two.
                val permissions = arrayListOf("android.permission.RECORD_AUDIO")
                if (withCamera) {
                    permissions.add("android.permission.CAMERA")
                }
                if (Build.VERSION.SDK_INT >= 31) {
                    permissions.add("android.permission.BLUETOOTH_CONNECT")
                }
                val missing = ArrayList<String>()
                for (permission in permissions) {
                    // Anything not granted is collected as missing, and only the missing ones are
                    // requested.
                    if (Permissions.checkPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission)
                    }
                }
                // If everything is granted, the call replies true at once. If a permission request
                // is already waiting in pendingPermissionResult, the new call gets false rather
                // than replacing it. Otherwise the reply is parked there and the system dialog is
                // shown without answering here.
                if (missing.isEmpty()) {
                    (result as Reply).success(true)
                } else if (activity.pendingPermissionResult != null) {
                    (result as Reply).success(false)
                } else {
                    activity.pendingPermissionResult = result as Reply
                    Permissions.requestPermissions(activity, missing.toTypedArray(), 4201)
                }
            }
            "canUseFullScreenIntent" -> {
                // Below API 34, full-screen intents need no separate grant, so true is returned
                // without asking. On 34 and later the NotificationManager is asked, and any
                // exception is treated as false.
                val canUseFullScreenIntent = if (Build.VERSION.SDK_INT < 34) {
                    true
                } else {
                    try {
                        (activity.applicationContext.getSystemService(NotificationManager::class.java) as NotificationManager).canUseFullScreenIntent()
                    } catch (e: Exception) {
                        Log.w(
                            "ChatLan",
                            "Không hỏi được quyền hiện trên màn hình khóa",
                            e
                        )
                        false
                    }
                }
                (result as Reply).success(canUseFullScreenIntent)
            }
            "openFullScreenIntentSettings" -> {
                // Stays false below API 34, where this settings page is not opened, and also when
                // the launch throws.
                var opened = false
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        activity.startActivity(
                            Intent(
                                "android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT",
                                Uri.parse("package:" + activity.packageName)
                            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                        opened = true
                    } catch (e: Exception) {
                        Log.w("ChatLan", "Không mở được trang cài đặt màn hình khóa", e)
                    }
                }
                (result as Reply).success(opened)
            }
            "requestIgnoreBatteryOptimizations" -> {
                val powerManager = activity.getSystemService(PowerManager::class.java)
                // handled first means "needs asking". It is true when the app is not yet exempt or
                // no PowerManager is available, and false when the app is already exempt.
                var handled = if (powerManager != null) !powerManager.isIgnoringBatteryOptimizations(activity.packageName) else true
                if (handled) {
                    try {
                        // Tries the per-app exemption dialog first and, if that launch throws, the
                        // general battery optimisation list. The result is false only when both
                        // launches throw.
                        activity.startActivity(
                            Intent(
                                "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                                Uri.parse("package:" + activity.packageName)
                            )
                        )
                        handled = true
                    } catch (e: Exception) {
                        try {
                            activity.startActivity(Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"))
                            handled = true
                        } catch (ignored: Exception) {
                            handled = false
                        }
                    }
                } else {
                    // An app that is already exempt counts as handled without opening anything.
                    handled = true
                }
                (result as Reply).success(handled)
            }
            "isIgnoringBatteryOptimizations" -> {
                val powerManager = activity.getSystemService(PowerManager::class.java)
                // Without a PowerManager, the app is reported as not exempt.
                val ignoring = if (powerManager != null) powerManager.isIgnoringBatteryOptimizations(activity.packageName) else false
                (result as Reply).success(ignoring)
            }
            "showIncomingCallNotification" -> {
                // A missing callId aborts with false and posts nothing. Lock-screen display is
                // enabled only once an id is present.
                val callId = call.argument("callId") as String?
                if (callId == null) {
                    (result as Reply).success(false)
                } else {
                    activity.setShowOnLockScreen(true)
                    // name falls back to "Chat LAN" for both the title and the CallStyle person.
                    val name = call.argument("name") as String? ?: "Chat LAN"
                    val video = (call.argument("video") as Boolean?) == true
                    val applicationContext = activity.applicationContext
                    Notifications.ensureChannel(applicationContext)
                    // The full-screen intent uses request code 5105 and false as its last
                    // argument, while the accept intent uses 5102 and true. The two therefore open
                    // the call screen with different values for that argument.
                    val builder = Notifications.baseBuilder(applicationContext, callId)
                        .setContentText(if (video) "Cuộc gọi video đến" else "Cuộc gọi thoại đến")
                        .setOngoing(true)
                        .setFullScreenIntent(
                            Notifications.callScreenIntent(applicationContext, callId, 5105, false),
                            true
                        )
                    val acceptIntent = Notifications.callScreenIntent(applicationContext, callId, 5102, true)
                    val declineIntent = Notifications.actionIntent(
                        applicationContext,
                        "vn.caltazo.chatlan.CALL_DECLINE",
                        callId,
                        5103
                    )
                    // On API 31 and later, CallStyle supplies the answer and decline buttons
                    // itself. Older versions get a plain title and two explicit actions built from
                    // the same intents.
                    if (Build.VERSION.SDK_INT >= 31) {
                        builder.setStyle(
                            Notification.CallStyle.forIncomingCall(
                                PlatformApi.configurePerson(PlatformApi.newPersonBuilder().setName(name)).build(),
                                declineIntent,
                                acceptIntent
                            )
                        )
                    } else {
                        builder.setContentTitle(name)
                            .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Từ chối", declineIntent)
                            .addAction(android.R.drawable.sym_action_call, "Nghe", acceptIntent)
                    }
                    val notification = builder.build()
                    // Posting under id 1002 replaces any earlier notification with that id. A
                    // posting failure is logged, and the caller still gets true.
                    try {
                        (applicationContext.getSystemService(NotificationManager::class.java) as NotificationManager).notify(1002, notification)
                    } catch (e: Exception) {
                        Log.w("ChatLan", "Không hiện được thông báo cuộc gọi", e)
                    }
                    (result as Reply).success(true)
                }
            }
            "showOngoingCallNotification" -> {
                val callId = call.argument("callId") as String?
                if (callId == null) {
                    (result as Reply).success(false)
                } else {
                    activity.setShowOnLockScreen(true)
                    val name = call.argument("name") as String? ?: "Chat LAN"
                    val applicationContext = activity.applicationContext
                    Notifications.ensureChannel(applicationContext)
                    val hangUpIntent = Notifications.actionIntent(
                        applicationContext,
                        "vn.caltazo.chatlan.CALL_HANG_UP",
                        callId,
                        5104
                    )
                    // Because it uses the same id 1002, this notification replaces the
                    // incoming-call one. The chronometer shows a running timer in place of the
                    // timestamp.
                    val ongoing = Notifications.baseBuilder(applicationContext, callId)
                        .setContentText("Đang trong cuộc gọi")
                        .setOngoing(true)
                        .setUsesChronometer(true)
                    // API 31 and later use CallStyle.forOngoingCall with the hang-up intent as its
                    // only action. Older versions add one "Kết thúc" action with the same intent.
                    if (Build.VERSION.SDK_INT >= 31) {
                        ongoing.setStyle(
                            Notification.CallStyle.forOngoingCall(
                                PlatformApi.configurePerson(PlatformApi.newPersonBuilder().setName(name)).build(),
                                hangUpIntent
                            )
                        )
                    } else {
                        ongoing.setContentTitle(name)
                            .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Kết thúc", hangUpIntent)
                    }
                    // Follows the same posting rule as the incoming branch: failures are logged
                    // and the reply is still true.
                    val notification = ongoing.build()
                    try {
                        (applicationContext.getSystemService(NotificationManager::class.java) as NotificationManager).notify(1002, notification)
                    } catch (e: Exception) {
                        Log.w("ChatLan", "Không hiện được thông báo cuộc gọi", e)
                    }
                    (result as Reply).success(true)
                }
            }
            "startSystemRingtone" -> {
                // Any previous ringtone is stopped first, so at most one is held in
                // activity.ringtone.
                activity.stopRingtone()
                var playing = false
                try {
                    // If the user's own ringtone is unset, fall back to the system default.
                    var ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE)
                    if (ringtoneUri == null) {
                        ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                    }
                    // If neither lookup yields a URI, or getRingtone returns null, nothing plays
                    // and the reply is false without an error.
                    if (ringtoneUri != null) {
                        val ringtone = RingtoneManager.getRingtone(activity, ringtoneUri)
                        if (ringtone != null) {
                            ringtone.setAudioAttributes(
                                AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .build()
                            )
                            if (Build.VERSION.SDK_INT >= 28) {
                                PlatformApi.configureRingtone(ringtone)
                            }
                            ringtone.play()
                            // The ringtone is stored only after play() returns, so stopRingtone
                            // can reach it. An exception clears the field and replies false.
                            activity.ringtone = ringtone
                            playing = true
                        }
                    }
                } catch (e: Exception) {
                    Log.w("ChatLan", "Không phát được nhạc chuông của máy", e)
                    activity.ringtone = null
                }
                (result as Reply).success(playing)
            }
            "stopSystemRingtone" -> {
                activity.stopRingtone()
                (result as Reply).success(true)
            }
            "acquireNetworkLocks" -> {
                val wifiManager = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                // Both locks are non-reference-counted and guarded by null checks. Repeated calls
                // therefore keep a single acquisition each, and one release() on each lock frees
                // it however often acquire ran.
                if (activity.multicastLock == null) {
                    val multicastLock = wifiManager.createMulticastLock("chatlan-discovery")
                    multicastLock.setReferenceCounted(false)
                    multicastLock.acquire()
                    activity.multicastLock = multicastLock
                }
                if (activity.wifiLock == null) {
                    // WIFI_MODE_FULL_HIGH_PERF keeps the Wi-Fi radio fully active, alongside the
                    // multicast lock acquired above.
                    val wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "chatlan-wifi")
                    wifiLock.setReferenceCounted(false)
                    wifiLock.acquire()
                    activity.wifiLock = wifiLock
                }
                (result as Reply).success(true)
            }
            "releaseNetworkLocks" -> {
                activity.releaseWifiLocks()
                (result as Reply).success(true)
            }
            "openAppSettings" -> {
                // Opens this app's detail page in system settings; the reply is false only if the
                // launch throws.
                var opened = false
                try {
                    activity.startActivity(
                        Intent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.fromParts("package", activity.packageName, null)
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    opened = true
                } catch (e: Exception) {
                    Log.w("ChatLan", "Không mở được trang cài đặt của ứng dụng", e)
                }
                (result as Reply).success(opened)
            }
            "startBackgroundService" -> {
                val intent = Intent(activity, ChatLanService::class.java)
                // The call argument becomes the for_call extra, and it is false when absent.
                intent.putExtra("for_call", (call.argument("call") as Boolean?) == true)
                // From API 26 onward the service is started as a foreground service; older
                // versions use startService.
                if (Build.VERSION.SDK_INT >= 26) {
                    activity.startForegroundService(intent)
                } else {
                    activity.startService(intent)
                }
                (result as Reply).success(true)
            }
            "stopBackgroundService" -> {
                activity.stopService(Intent(activity, ChatLanService::class.java))
                (result as Reply).success(true)
            }
            "startCallNotifications" -> {
                // The task is posted to the main thread and the reply is sent immediately, so true
                // means scheduled, not completed.
                MainThread.handler.post(ChannelTask(dispatcher, 1))
                (result as Reply).success(true)
            }
            else -> {
                (result as Reply).notImplemented()
            }
        }
    }

    /**
     * Serves as the Resolver hook for CallbackToFutureAdapter. Each branch arranges for completer
     * to be finished elsewhere and returns a label that the adapter uses only to describe the
     * future.
     */
    override fun attachCompleter(completer: Completer<Any?>): Any {
        return when (this.kind) {
            1 -> {
                val renderer = this.target as EffectRenderer
                val outputTarget = this.extra as OutputTarget
                // Initialisation runs as a Wrapper task on the renderer, which receives the
                // completer; the Runnable passed alongside it is a no-op.
                renderer.submit(Wrapper(renderer, outputTarget, completer), Runnable {})
                "Init GlRenderer"
            }

            3 -> {
                val processor = this.target as ProcessorRenderer
                val outputTarget = this.extra as OutputTarget
                // Follows the same arrangement as kind 1, using the processor instead of the
                // effect renderer.
                processor.submit(Wrapper(processor, outputTarget, completer), Runnable {})
                "Init GlRenderer"
            }

            4 -> {
                val provider = this.target as CameraProviderHolder
                val runtime = this.extra as CameraRuntime
                // The chain is built and its listener is added while provider.lock is held.
                synchronized(provider.lock) {
                    // Chain the CameraX initialisation after an already completed future.
                    val start = ChainedFuture.of(ReadyResult.EMPTY)
                    val adapter = Adapter(4, InitStep(1, runtime))
                    val executor = Notifications.defaultExecutor()
                    val chain = FutureUtils.chain(start, adapter, executor)
                    val callback = ProviderCallback(completer, runtime, 9, false)
                    chain.addListener(CallbackRunner(chain, 0, callback), Notifications.defaultExecutor())
                }
                "ProcessCameraProvider-initializeCameraX"
            }

            5 -> {
                val pending = this.target as Pending
                val callbacks = this.extra as ArrayList<Any?>
                // The SurfaceCallback is added to callbacks before it is registered, so the list
                // already holds it whenever pending invokes it.
                val surfaceCallback = SurfaceCallback(completer, pending)
                callbacks.add(surfaceCallback)
                pending.addCallback(Notifications.defaultExecutor(), surfaceCallback)
                "waitForCaptureResult"
            }

            6 -> {
                val previewSurface = this.target as PreviewSurface
                val surface = this.extra as Surface
                Logger.debug("TextureViewImpl", "Surface set on Preview.")
                // The surface is offered to the preview request on the default executor, and the
                // completer goes into the result listener.
                previewSurface.request.provideSurface(surface, Notifications.defaultExecutor(), FrameSource(4, completer))
                "provideSurface[request=" + previewSurface.request + " surface=" + surface + "]"
            }

            11 -> {
                val runtime = this.target as CameraRuntime
                val scanActivity = this.extra as ScanActivity
                val executor = runtime.executor
                // Watcher runs on the runtime's own executor and receives that executor along with
                // the elapsedRealtime reading taken at this call.
                executor.execute(
                    Watcher(
                        runtime,
                        scanActivity,
                        executor,
                        1,
                        completer,
                        SystemClock.elapsedRealtime()
                    )
                )
                "CameraX initInternal"
            }

            else -> {
                val stream = this.target as Stream
                val reference = this.extra as AtomicReference<Completer<Any?>?>
                // This kind completes nothing itself. It publishes the completer through the
                // AtomicReference so the holder of that reference can finish the future, and a
                // later call overwrites an earlier completer.
                reference.set(completer)
                "SurfaceRequest-surface-recreation(${stream.hashCode()})"
            }
        }
    }
}
