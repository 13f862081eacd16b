/*
 * Produces a value on demand that depends on the kind fixed at construction. Kind 0 sets up
 * notification channels and push and returns Unit. Kind 1 gives a new empty AtomicReference, kind
 * 2 a new ExpressionTabViewLayout, kind 3 the IndexedSet export's values or false. Any other kind
 * gives an Int, 1 or 2, chosen by the performance downgrade check. Callers must cast the Any?
 * result to the type their kind produces.
 */
package sg.cymeza.voicechat

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function0
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

class LazyInitSupplier(val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // 创建通知渠道并初始化推送
                val pushEnabled = IntParser.pushEnabled
                // Channels are created only when push is enabled and on Android O (API 26) or
                // later, the first level that supports notification channels.
                if (pushEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val application = ApplicationHolder.application
                    val notificationManager =
                        application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Builds an android.resource URI from the app package name and a numeric
                    // resource id. Only the second channel uses it as its sound.
                    val parse = Uri.parse(
                        "android.resource://" + AppContextHolder.getContext()
                            .getPackageName() + "/2131689481"
                    )
                    // vivo devices get 4 (IMPORTANCE_HIGH) and all others get 5 (IMPORTANCE_MAX).
                    // The same importance applies to all three channels.
                    val importance = if (Build.MANUFACTURER.equals(
                            "vivo",
                            ignoreCase = true
                        )
                    ) 4 else 5
                    // Each of the three channels follows the same order: prepare, create with two
                    // strings and the importance, apply the helpers, then register inside
                    // BinderCompat.runWithBypass.
                    NotificationChannelSetup.prepare()
                    val createNotificationChannel = NotificationChannelFactory4.create(
                        ResourceUtils.getString2(R.string.d9),
                        application.getString(R.string.a0j),
                        importance
                    )
                    NotificationChannelHelper13.configureChannel(createNotificationChannel)
                    NotificationChannelHelper14.enableBadge(createNotificationChannel)
                    val registerTask = TaskRunnable3(
                        3,
                        notificationManager,
                        createNotificationChannel
                    )
                    // Registration goes through a DispatchAction2 wrapper with argument 4 and runs
                    // inside runWithBypass, not by a direct NotificationManager call.
                    BinderCompat.runWithBypass { DispatchAction2(registerTask, 4).invoke() }
                    NotificationChannelSetup.prepare()
                    val createNotificationChannel2 = NotificationChannelFactory4.create(
                        ResourceUtils.getString2(R.string.da),
                        application.getString(R.string.a0k),
                        importance
                    )
                    // Unlike the first channel, the second also enables lights and vibration and
                    // sets the custom sound with default audio attributes.
                    NotificationChannelHelper11.enableLights(createNotificationChannel2)
                    NotificationChannels.configureLight(createNotificationChannel2)
                    NotificationChannelHelper15.enableVibration(createNotificationChannel2)
                    NotificationChannelHelper13.configureChannel(createNotificationChannel2)
                    createNotificationChannel2.setSound(
                        parse,
                        Notification.AUDIO_ATTRIBUTES_DEFAULT
                    )
                    NotificationChannelHelper14.enableBadge(createNotificationChannel2)
                    val registerTask2 = TaskRunnable3(
                        3,
                        notificationManager,
                        createNotificationChannel2
                    )
                    BinderCompat.runWithBypass { DispatchAction2(registerTask2, 4).invoke() }
                    NotificationChannelSetup.prepare()
                    val createNotificationChannel3 = NotificationChannelFactory4.create(
                        ResourceUtils.getString2(R.string.d7),
                        application.getString(R.string.a8t),
                        importance
                    )
                    NotificationChannelHelper11.enableLights(createNotificationChannel3)
                    NotificationChannels.configureLight(createNotificationChannel3)
                    NotificationChannelHelper15.enableVibration(createNotificationChannel3)
                    NotificationChannelHelper13.configureChannel(createNotificationChannel3)
                    NotificationChannelHelper14.enableBadge(createNotificationChannel3)
                    // The third channel is registered through DispatchRunnable with 0 rather than
                    // TaskRunnable3 with 3, and it gets no custom sound.
                    val registerTask3 = DispatchRunnable(
                        0,
                        notificationManager,
                        createNotificationChannel3
                    )
                    BinderCompat.runWithBypass { DispatchAction2(registerTask3, 4).invoke() }
                }
                // This part runs on every API level whether or not push is enabled. The callback
                // receives the push flag.
                val context = AppContextHolder.getContext()
                // Fills GlobalHolder.instance from ServiceRegistry2 only when it is unset. If the
                // registry returns null, the lookup is tried again below when push is enabled.
                if (GlobalHolder.instance == null) {
                    GlobalHolder.instance =
                        ServiceRegistry2.getService(NotificationCallback::class.java)
                }
                val notificationCallback = GlobalHolder.instance
                notificationCallback?.show(context, pushEnabled)
                // GCM initialisation is posted to the background executor instead of running
                // inline.
                AppExecutors.get().post(TaskType.BACKGROUND, GcmInitRunnable())
                if (pushEnabled) {
                    if (GlobalHolder.instance == null) {
                        GlobalHolder.instance =
                            ServiceRegistry2.getService(
                                NotificationCallback::class.java
                            )
                    }
                    val callback = GlobalHolder.instance
                    // The reset is called only when push is enabled, and only after show and the
                    // GCM post.
                    callback?.onReset()
                }
                return Unit
            }

            // Each call produces a new reference, so callers do not share one.
            1 -> AtomicReference<Any?>()

            2 -> ExpressionTabViewLayout(1, TabPanelFactory(4))

            3 -> {
                val exportWrapper =
                    ImChatModule.getExportWrapper(IndexedSet::class.java)
                if (exportWrapper != null) {
                    // The result type differs by case: the export's values when present, or false
                    // when the export is absent.
                    return exportWrapper.values
                }
                return false
            }

            else -> {
                // 1 when downgrade is enabled, otherwise 2. The value is logged and then returned
                // as an Int.
                var b = if (PerformanceHelper.isDowngradeEnabled()) {
                    1
                } else {
                    2
                }
                YYLog.info(
                    "PerformanceHelper",
                    "liveEventDistributeStrategy:$b"
                )
                b
            }
        }
    }

}
