/*
 * Runs IM startup when invoked. It registers the message broadcast receiver and initializes
 * MessageSdk at most once under a lock. It then turns the send-message funnel statistics on or off
 * from the stored switch. Finally it schedules a follow-up task whose kind depends on the calling
 * thread, and initializes ChatManager.
 */
package sg.cymeza.voicechat

import android.content.IntentFilter
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

class ImSdkInitializer : () -> Unit {
    override fun invoke() {
        YYLog.info("ImChat_InitSDKSpi", "start init SDK and register broadcast! delay: 0 release:false")
        BroadcastUtils.registerLegacy(MessageNotificationReceiver(), IntentFilter("sg.cymeza.voicechat.ACTION_MESSAGE"), null, null)
        val context = AppContextHolder.getContext()
        // The IM send-message stat switch ("key_im_send_msg_stat_config"), as the config init
        // stored it.
        val isSendMsgStatEnabled = SettingsStore.imSendMsgConfig
        // Locking on MessageSdk and checking isInitialized keeps concurrent invocations from
        // initializing twice. A null context skips SDK setup, but every later step still runs.
        synchronized(MessageSdk) {
            if (!MessageSdk.isInitialized && context != null) {
                // The IM context (media uploader, persisted ids, highlight mark) the SDK helpers read.
                ImContextHelper.provider = HighlightState.getInstance()
                val config = LocalConfigDao.create()
                // The SDK is initialized with the config before the observer is registered and
                // before the built config is applied.
                MessageSdk.init(config)
                val listener = config.listener
                ImHandlerUtils.checkMainProcess()
                // Logs and skips a null listener; otherwise the listener is added on the IM
                // thread rather than registered inline.
                MessageSdk.registerObserver(listener)
                MessageSdk.setConfig(config.build())
            }
        }
        if (isSendMsgStatEnabled) {
            SendMsgFunnelStatHelper.enabled = true
            val funnelStatHelper = SendMsgFunnelStatHelper.Holder.INSTANCE
            if (SendMsgFunnelStatHelper.enabled) {
                val reporter = ImMessageLinker()
                val sampler = FunnelSampler(funnelStatHelper)
                val eventIds = HashMap<String, String>()
                if (!eventIds.containsKey("sendMsgFunnelStat")) {
                    eventIds["sendMsgFunnelStat"] = "05842092"
                }
                funnelStatHelper.statHelper = StatisticsConfig(reporter, sampler, TimeProvider.INSTANCE, ArrayList(), false, eventIds)
                YYLog.info("SendMsgFunnelStatHelperInUi", "initCommonStatistics success")
            }
        } else {
            // The flag is reset explicitly, so a true value left by an earlier invocation does not
            // carry over when the switch is off.
            SendMsgFunnelStatHelper.enabled = false
        }
        // A call from the main thread submits a background task. A call from any other thread
        // posts a different task to the main thread, so exactly one of the two runs per
        // invocation.
        if (ThreadUtils.isMainThread()) {
            AppExecutors.getInstance().submit(TaskType.BACKGROUND, ImSdkBackgroundTask())
        } else {
            ThreadUtils.runOnMainThread(ImSdkMainThreadTask())
        }
        ChatManager.initialize(AppContextHolder.getContext())
    }
}
