/*
 * Implements the push SDK's notification callbacks: one-time SDK setup per process, FCM enabling,
 * and posting, counting and cancelling notifications. show, enableFcmPush, onCancel and
 * registerUserPresent each run their body only on the first call that flips a flag in
 * PushInitState. show and enableFcmPush share PushRegister.INSTANCE and its taskHolder, which
 * takes messages by type and dispatches them to listeners by CellKey. Posted notifications are
 * counted per channel in NotifyStorage, and postNotification, dismiss and handleIntent keep that
 * count in step with what the system shows.
 */
package sg.cymeza.voicechat

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import sg.cymeza.voicechat.sdk.push.fcm.MyFirebaseMessagingService
import sg.dalvadex.live.push.push.PushReceiver

class PushChannelImpl : NotificationCallback {
    /**
     * Only forwards to PushNotificationManager.setDeleteIntent with the channel, type, tag and
     * builder.
     */
    override fun beforeNotify(context: Context?, channel: Int, type: Int, tag: String?, notification: NotificationBuilder?) {
        PushNotificationManager.setDeleteIntent(
            context,
            channel,
            type,
            tag,
            notification
        )
    }

    override fun notifyMediaStyle(
        tag: String?,
        builder: NotificationBuilder?,
        intent: Intent?,
        id: Int,
        timestamp: Long,
        bitmap: Bitmap?
    ) {
        // A null or recycled bitmap drops the media-style notification: nothing is posted.
        if (bitmap == null || bitmap.isRecycled) {
            return
        }
        // Bitmap.copy makes a separate mutable bitmap, so the posted runnable works on its own
        // copy rather than the caller's bitmap.
        val shareBitmap = bitmap.copy(bitmap.config, true)
        ThreadUtils.post(
            ShareImageRunnable(tag, builder, intent, id, timestamp, shareBitmap)
        )
    }

    override fun show(context: Context, mainProcess: Boolean) {
        // getAndSet lets the setup below run only for the first call that finds readyFlag false;
        // later calls return at once.
        if (!PushInitState.readyFlag.getAndSet(true)) {
            // An application context already set is kept; only a missing one is filled from the
            // caller's context.
            if (AppContextHolder2.appContext == null) {
                AppContextHolder2.appContext = context.applicationContext
            }
            AppContextHolder2.setErrorReporter(DefaultResultHolder())
            // Any logger routes the push SDK's logs through AppLog instead of Logcat.
            AppContextHolder2.logger = object : MarkerInterface12 {}
            // The same process config is passed as both of init3's last two arguments and later
            // receives the message-type registrations.
            val processConfig = PushDispatcher.forProcess(AppContextHolder2.isMainProcess())
            AppContextHolder2.init3(AppContextHolder2.appContext, processConfig, processConfig)
            val center = PushRegister.INSTANCE
            // taskHolder acts as the downstream manager: it listens to the shared cache and fans
            // messages out to listeners by CellKey.
            AppContextHolder2.sharedCache.addListener(center.taskHolder)
            val uiProcess = AppContextHolder2.isMainProcess()
            val downstreamManager = center.taskHolder
            // The UI process takes UI and COMMON messages and gets the CellKey(1, 1) listener;
            // other processes take only COMMON messages.
            if (uiProcess) {
                processConfig.registerCallback(PushMessageType.UI_TYPE, downstreamManager)
                processConfig.registerCallback(PushMessageType.COMMON_TYPE, downstreamManager)
                downstreamManager.registerCallback(CellKey(1, 1), UiPushListener())
            } else {
                processConfig.registerCallback(PushMessageType.COMMON_TYPE, downstreamManager)
            }
            // The mainProcess argument, not isMainProcess, decides this: the main case adds the
            // network handler at CellKey(0) and the diagnose receiver, the other case a stub, so
            // CellKey(1) always gets a listener.
            if (mainProcess) {
                downstreamManager.registerCallback(CellKey(0), NetworkPushHandler.Holder.instance)
                val diagnoseManager = PushSignHandler.SignMsgProcessorHolder.instance
                val filter = IntentFilter()
                filter.addAction("sg.cymeza.voicechat.sdk.network.action.ACTION_LOG_UPLOAD_TRIGGER")
                filter.addAction("sg.cymeza.voicechat.sdk.network.action.ACTION_FG_LOGIN_FAIL_TRIGGER")
                filter.addAction("sg.cymeza.voicechat.sdk.network.action.ACTION_EXECUTE_NET_DIA")
                // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from sending these
                // actions to the receiver; older versions use the two-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    AppContext.get().registerReceiver(diagnoseManager.logReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    AppContext.get().registerReceiver(diagnoseManager.logReceiver, filter)
                }
                downstreamManager.registerCallback(CellKey(1), NetworkDiagnoseListener(diagnoseManager))
            } else {
                downstreamManager.registerCallback(CellKey(1), NetworkDiagnoseStubListener())
            }
        }
    }

    override fun enableFcmPush(defaultSenderId: String) {
        // As in show, the body runs once, for the first call that flips startedFlag.
        if (!PushInitState.startedFlag.getAndSet(true)) {
            // appContext is overwritten with AppContext.get(), so the exception below fires only
            // if that returns null.
            AppContextHolder2.appContext = AppContext.get()
            val context = AppContextHolder2.appContext ?: throw IllegalStateException("please call init first!")
            val fcmSupported: Boolean
            // Outside the UI process FCM counts as supported without any check, and the FCM
            // service component is left untouched.
            if (!AppContextHolder2.isMainProcess()) {
                PushLog.i("hamo-push", "enableFcmPush in non-ui process")
                fcmSupported = true
            } else {
                fcmSupported = PermissionChecker3().test(context)
                if (fcmSupported) {
                    PushConfig.fcmSenderId = defaultSenderId
                    if (!AppContextHolder2.isMainProcess()) {
                        throw IllegalStateException("do not enable fcm in non-ui process!")
                    }
                    val component = ComponentName(context, MyFirebaseMessagingService::class.java)
                    // Enables the FCM service with the Android values
                    // COMPONENT_ENABLED_STATE_ENABLED and DONT_KILL_APP, so the app process keeps
                    // running.
                    context.packageManager.setComponentEnabledSetting(component, 1, 1)
                    PushConfig.fcmSenderId = defaultSenderId
                } else {
                    PushConfig.fcmSenderId = ""
                }
                PushLog.i("hamo-push", "enableFcmPush:true,support:$fcmSupported, senderId:$defaultSenderId")
            }
            // OR-ing means supported stays true once any call has found a channel supported.
            PushInitState.supported = PushInitState.supported or fcmSupported
            // The same stored int sets pushType and, as decimal text, an extra parameter; e.g. a
            // stored 2 gives pushType 2 and "2", and a missing value gives 0.
            PushConfig.pushType = SharedPrefs.get("app_status").getInt("use_push_channel_config", 0)
            val extraParams = PushInitState.extraParams
            extraParams["transsion_ab"] = SharedPrefs.get("app_status").getInt("use_push_channel_config", 0).toString()
            PushConfig.extraParams = extraParams
            val center = PushRegister.INSTANCE
            // uiRegisterTask runs one second after this call.
            TaskScheduler.runDelayed(1000L, center.uiRegisterTask)
            val downstreamManager = center.taskHolder
            synchronized(downstreamManager) {
                // processing is read and cleared together under the manager's lock, so cached
                // messages are processed once; a flag already false only logs.
                if (!downstreamManager.processing.getAndSet(false)) {
                    PushLog.i(
                        "[receive] >> PushDownstreamManager",
                        "process cached message by setting initialized. Has processed before."
                    )
                } else {
                    downstreamManager.processCachedMessages()
                }
            }
            // Logs an error when neither this call nor an earlier one set supported.
            if (!PushInitState.supported) {
                PushLog.e("hamo-push", "GCM/MiPush/HwPush are all not supported.")
            }
        }
    }

    override fun notifyNormal(tag: String?, builder: NotificationBuilder?, intent: Intent?, fromId: String?,
                                 allUnreadCount: Int, conversationId: String?, body: String?, avatar: Bitmap?,
                                 imCount: Long, showType: Int, avatarUrl: String?
    ) {
        val manager = PushNotificationManager.Holder.INSTANCE
        // Both !! calls throw if the builder or intent is null; priority 2 and the zero vibration
        // pattern are set before showing.
        builder!!.priority = 2
        builder.vibrate = longArrayOf(0L, 0L)
        // A count of 0 or less leaves the builder's number untouched.
        if (allUnreadCount > 0) {
            builder.number = allUnreadCount
        }
        val resend = intent!!.getBooleanExtra("extra_is_resend", false)
        PushLog.i(
            "PushNotificationManager",
            "notifyIMMessage, showType=$showType,allUnreadCount=$allUnreadCount,resend=$resend"
        )
        // Shown with id 100 and the R.string.da text; the head-up copy is keyed by the hash of
        // imCount's decimal text, e.g. imCount 5 gives "5".hashCode() = 53.
        manager.showNotification(tag, 100, builder, NewResourceUtils.getString(R.string.da), true, null, resend)
        HeadUpNotificationManager.Holder.INSTANCE.addHeadUpNotification(
            builder, intent, tag, 100, NewResourceUtils.getString(R.string.da), imCount.toString().hashCode()
        )
    }

    override fun handleIntent(intent: Intent?) {
        if (intent != null) {
            var tag: String? = null
            // A missing or null tag becomes an empty string and a missing id reads as 0 before the
            // stored count is lowered.
            if (intent.hasExtra("key_notify_tag")) {
                tag = intent.getStringExtra("key_notify_tag")
            }
            if (tag == null) {
                tag = ""
            }
            val id = intent.getIntExtra("key_notify_id", 0)
            NotifyStorage.decreaseNotifyCount(id, PushNotificationManager.getChannelName(id, false), tag)
        }
    }

    override fun onPushDeepLink(from: Int, to: Long, iCount: Int, mId: Long, iStyle: Int,
                                   deepLink: String, mLogType: Int, mTraceId: String?, resend: Boolean
    ) {
        // foreground is false with no running activity, true with two or more, and with exactly
        // one it is true only if that activity cannot handle deep links.
        var foreground = false
        val runningActivityCount = CompatBaseActivity.runningActivityCount
        if (runningActivityCount > 0) {
            foreground = if (runningActivityCount == 1) {
                !DeepLinkUtil.canHandleDeepLink(
                    CompatBaseActivity.getCurrent()
                )
            } else {
                true
            }
        }
        // Reports the push with the caller's fields plus fixed values, including 2 and the
        // foreground result above.
        PushReporter.report(from, to, iCount, mId, iStyle, deepLink, 2, foreground, mLogType, mTraceId, 0, "", "", resend, null)
    }

    override fun postNotification(tag: String?, id: Int, notification: Notification, channelId: String?, resend: Boolean) {
        val context = AppContext.get()
        val notificationManager = NotificationManagerWrapper(context)
        // channelInfo supplies the channel name and its maxCount limit; channels are created
        // before any notify call.
        val channelInfo = PushNotificationManager.getChannelInfo(channelId, resend)
        val channel = channelInfo.channel
        PushNotificationManager.createChannels()
        try {
            // hasAndRemoveNotify also drops the stored entry, so a repeat id, channel and tag
            // cancels the old notification and is re-added below without counting twice.
            val exists = NotifyStorage.hasAndRemoveNotify(id, channel, tag)
            val systemManager: NotificationManager = notificationManager.manager
            if (exists) {
                systemManager.cancel(tag, id)
            } else if (NotifyStorage.getNotifyNum(channel) >= channelInfo.maxCount) {
                // Too many notifications in this channel: drop the oldest one
                val oldest = NotifyStorage.pollOldestNotify(channel)
                // E.g. maxCount 5 with 5 stored evicts the oldest entry, leaving 4, and the add
                // below brings it back to 5; the eviction cancels by that entry's tag and type.
                if (oldest != null) {
                    systemManager.cancel(oldest.tag, oldest.type)
                }
            }
            // notify runs before addNotify, so if it throws the storage is not updated and the
            // exception is only logged.
            systemManager.notify(tag, id, notification)
            NotifyStorage.addNotify(id, channel, tag)
        } catch (e: Exception) {
            LiveLog.w("PushNotificationManager", "ignore Exception:$e")
        }
    }

    override fun dispatchPayload(msgId: Int, pushId: Int, pushType: String?) {
        PushReceiver.dispatchPushMessage(
            msgId,
            pushId,
            pushType
        )
    }

    override fun onCancel() {
        // This runs once per process: the notification permission is asked for while an activity is visible.
        if (!PushInitState.loadingFlag.getAndSet(true)) {
            PermissionHelper2.requestNotificationPermission2()
        }
    }

    override fun onReset() {
        // On supported badge brands, clears the launcher badge and zeroes both IM and push badge
        // counts in memory and in app_status prefs.
        if (BadgeUtil.isSupportedBrand()) {
            val helper = AppSubscriptHelper.AppSubscriptHolder.instance
            LiveLog.d("AppSubscriptHelper", "init")
            BadgeUtil.setBadge(AppContext.get(), 0)
            helper.imBadgeCount = 0
            PrefsUtil.putInt(0, "app_status", "key_app_subscript_im")
            helper.pushBadgeCount = 0
            PrefsUtil.putInt(0, "app_status", "key_app_subscript_push")
        }
    }

    override fun dismiss(id: Int, tag: String?) {
        val context = AppContext.get()
        val notificationManager = NotificationManagerWrapper(context)
        // A failing cancel is ignored, so the stored count below is still lowered.
        try {
            notificationManager.manager.cancel(tag, id)
        } catch (e: Exception) {
            // ignored
        }
        val channel = PushNotificationManager.getChannelName(id, false)
        // The live and event channels share one stored bucket, live_event, when counts are lowered
        // here; other names are used as returned.
        NotifyStorage.decreaseNotifyCount(id, if (channel == "live" || channel == "event") "live_event" else channel, tag)
    }

    override fun registerUserPresent() {
        // Registers the USER_PRESENT receiver, fired when the user unlocks the device, only for
        // the first call that flips pausedFlag.
        if (!PushInitState.pausedFlag.getAndSet(true)) {
            val headUpManager = HeadUpNotificationManager.Holder.INSTANCE
            val filter = IntentFilter()
            filter.addAction("android.intent.action.USER_PRESENT")
            AppContext.get().registerReceiver(PushNotifyReceiver(headUpManager), filter)
        }
    }

}
