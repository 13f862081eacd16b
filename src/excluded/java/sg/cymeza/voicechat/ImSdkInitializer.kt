package sg.cymeza.voicechat

import android.content.IntentFilter
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

class ImSdkInitializer : () -> Unit {
    override fun invoke() {
        YYLog.info("ImChat_InitSDKSpi", "start init SDK and register broadcast! delay: 0 release:false")
        BroadcastUtils.registerReceiver(ImMessageReceiver(), IntentFilter("sg.cymeza.voicechat.ACTION_MESSAGE"), null, null)
        val context = ContextHolder.context
        val isReduce6SEnabled = ImSdkEngine.isReduce6SEnabled
        // The check runs under the lock so concurrent calls initialize MessageSdk at most once; a
        // null context skips setup entirely.
        synchronized(ImSdkEngine::class.java) {
            if (!MessageSdk.isInitialized && context != null) {
                val config = LocalConfigDao.create()
                MessageSdk.init(config)
                val listener = config.listener
                ImHandlerUtils.checkMainProcess()
                if (listener == null) {
                    YYLog.error("imsdk-message", "MessageSDK#addListener error, listener is null.")
                } else {
                    // The listener is added through a task posted to MessageThread rather than
                    // registered inline.
                    MessageThread.post(AddListenerTask(ListenerManager.INSTANCE, listener, true))
                }
                // The built config is applied after init and after the listener task is posted.
                MessageSdk.setConfig(config.build())
            }
        }
        // The flag is read before the lock, and it also decides whether funnel statistics are set
        // up.
        if (isReduce6SEnabled) {
            SendMsgFunnelStatHelperInUi.enabled = true
            val funnelStatHelper = SendMsgFunnelStatHelperInUi.Holder.INSTANCE
            if (SendMsgFunnelStatHelperInUi.enabled) {
                val reporter = FunnelStatReporter()
                val sampler = FunnelStatSampler(funnelStatHelper)
                val eventIds = HashMap<String, String>()
                if (!eventIds.containsKey("sendMsgFunnelStat")) {
                    eventIds["sendMsgFunnelStat"] = "05842092"
                }
                funnelStatHelper.statistics = CommonStatistics(reporter, sampler, StatEventHandler(), ArrayList(), false, eventIds)
                YYLog.info("SendMsgFunnelStatHelperInUi", "initCommonStatistics success")
            }
        } else {
            SendMsgFunnelStatHelperInUi.enabled = false
        }
        // From the main thread, follow-up work goes to a background executor; from any other
        // thread, a task is posted to the main thread.
        if (ThreadUtils.isMainThread()) {
            AppExecutors.getInstance().submit(TaskType.BACKGROUND, ImSdkBackgroundTask())
        } else {
            ThreadUtils.runOnMainThread(ImSdkMainThreadTask())
        }
        ChatManager.initialize(ContextHolder.context)
    }
}
