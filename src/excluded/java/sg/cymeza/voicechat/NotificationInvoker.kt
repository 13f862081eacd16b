/*
 * Resends push notifications of two kinds for a notification host: fillBuilder routes type 1 to
 * PushManager as a parsed PushStruct and type 2 to ImChatModule as a PushPayload. IM resends run
 * at once through resendIm when the IM module reports itself installed; otherwise a
 * DeferredSaveTask holding this host, the raw string and the builder is registered with it. Both
 * paths mark the payload as a resend, prefix title and content when DebugNotifier is enabled and a
 * user preference is set, and may pause 100 ms afterwards. The remaining host methods schedule
 * work on the main handler and show badges.
 */
package sg.cymeza.voicechat

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import android.text.TextUtils
import sg.dalvadex.live.abconfig.RotyLiveSettings

class NotificationInvoker : NotificationHost {
    companion object {
        fun resendIm(rawPayLoad: String, builder: NotificationBuilder) {
            // Returns without resending when createWrapper yields null for the raw string.
            val payLoad = ImChatModule.createWrapper(PushPayload::class.java, rawPayLoad) ?: return
            val score = payLoad.getScore()
            YYLog.info("NotiSDKInvoker", "resendIM,title=${payLoad.getTitle()},score=$score")
            if (DebugNotifier.isEnabled()) {
                val context = AppContext2.getContext()
                if (SharePrefManager.getUserBoolean("key_notify_debug_repost_content", false)) {
                    payLoad.setTitle("重发——" + payLoad.getTitle())
                    payLoad.setContent("重发——" + payLoad.getContent())
                }
            }
            // Prepares the payload for resending before dispatch. Dispatch goes through a
            // NotificationBuilderWrapper around the caller's builder.
            payLoad.prepareForResend()
            ImChatModule.dispatchMessage(
                payLoad,
                NotificationBuilderWrapper(builder)
            )
            // With the pushReSendNewSwitch setting on, the calling thread blocks for 100 ms after
            // dispatch. An interrupt only ends the pause early.
            if (RotyLiveSettings.pushReSendNewSwitch()) {
                try {
                    Thread.sleep(100L)
                } catch (e: InterruptedException) {
                }
            }
        }
    }

    override fun postDelayed(delayMillis: Long, action: Runnable) {
        LogFacade.info("NotiSDKInvoker", "scheduleTimerTask,delay=$delayMillis")
        MainHandler2.postDelayed(action, delayMillis)
    }

    override fun getContext(): Context = AppContext2.getContext()

    /**
     * Only shows a badge, and only when args is a BadgeRequest and the device brand is supported.
     * Nothing else is done with the notification.
     */
    override fun showNotification(notification: Notification, args: Any?) {
        LogFacade.debug("NotiSDKInvoker", "NotificationSDK beforeFinalNotify $notification")
        if (args is BadgeRequest && BadgeUtil.isSupportedBrand()) {
            AppSubscriptHelper.instance().showBadge(args.code, args.count, notification)
        }
    }

    override fun fillBuilder(builder: NotificationBuilder, bizPushType: Int, rawPushStr: String) {
        YYLog.info("NotiSDKInvoker", "fillBuilder, bizPushType= $bizPushType,rawPushStr=$rawPushStr")
        // Any other bizPushType is ignored, and so is an empty rawPushStr for either type.
        if (bizPushType == 1) {
            if (!TextUtils.isEmpty(rawPushStr)) {
                var data = GsonUtils.jsonToBean(PushStruct::class.java, rawPushStr)
                // When parsing gives null, a default-constructed PushStruct is resent instead.
                if (data == null) {
                    data = PushStruct()
                }
                val score = data.score
                YYLog.info(
                    "NotiSDKInvoker",
                    "resendNormal,title=${data.title},score=$score"
                )
                // Marks the struct as a resend. Below, it is also forced non-silent before
                // dispatch.
                data.resend = true
                if (DebugNotifier.isEnabled()) {
                    val context = AppContext2.getContext()
                    if (SharePrefManager.getUserBoolean("key_notify_debug_repost_content", false)) {
                        data.title = "重发——" + data.title
                        data.content = "重发——" + data.content
                    }
                }
                PushManager.ensureInitialized()
                data.silent = false
                PushManager.dispatchAction(data, builder)
                if (RotyLiveSettings.pushReSendNewSwitch()) {
                    try {
                        Thread.sleep(100L)
                    } catch (e: InterruptedException) {
                    }
                }
            }
        } else if (bizPushType == 2) {
            if (!TextUtils.isEmpty(rawPushStr)) {
                if (ImChatModule.checkInstalled(false)) {
                    resendIm(rawPushStr, builder)
                } else {
                    // The IM module is not ready, so the task keeps everything resendIm would
                    // need.
                    ImChatModule.registerCallback(
                        DeferredSaveTask(
                            this,
                            rawPushStr,
                            builder
                        )
                    )
                }
            }
        }
    }

    /**
     * The singleton is created when the holder is first accessed. The annotation silences the lint
     * warning for a static field holding an object that exposes a Context.
     */
    object InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        val INSTANCE = NotificationInvoker()
    }
}
