/*
 * Runs one startup step chosen by actionId and returns its result as Any through Function0. Id 0
 * gives the current uid as a string, 1 performs app setup and returns Unit, 2 wraps a storage
 * duration in an ObjectCacheBean, and any other id gives the HTTP client's event id or an empty
 * string. In step 1, the lifecycle, install-referrer and behavior-processor setup runs only when
 * Crypto.getEnabled() is true. The phone-state task is submitted only while
 * PhoneStateMonitor.initialized is false.
 */
package sg.cymeza.voicechat

import com.android.installreferrer.api.InstallReferrerClient

import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.base.report.measurement.Behavior

class StartupAction(val actionId: Int) : Function0<Any> {
    override fun invoke(): Any {
        actionId.let {
            when (it) {
                0 -> {
                    return UserInfoHelper.SafeUserInfo.getUidOrZero().toString()
                }
                1 -> {
                    val application = AppHolder.application
                    if (Crypto.getEnabled()) {
                        ActivityHolder2.currentActivity
                        val helper = AppHolder.application
                        helper.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
                        if (PhoneUtils.isInfinixDevice()) {
                            MemoryTrimRegistry.Holder.INSTANCE
                            ThreadHandlers.getOtherHandler().removeCallbacks(MemoryTrimRegistry.killUiTask)
                            // Removing the pending task before posting keeps a single killUiTask
                            // queued, due 60 s after the latest call, however often step 1 runs.
                            ThreadHandlers.getOtherHandler().postDelayed(MemoryTrimRegistry.killUiTask, 60000L)
                        }
                        // The !! throws NullPointerException if getInstance returns null, which
                        // aborts the rest of this step.
                        if (SettingsStore.getInstance()!!.hasReadGoogleInstallRefer) {
                            Logger2.log("google install refer has been read no need to start connection ", SettingsStore.getInstance()!!.googleInstallRefData, "GoogleInstallReferHelper")
                        } else {
                            // Any exception from building or connecting is only logged, so startup
                            // continues without the referrer. googleRefInitTime is set first and
                            // stays set in that case.
                            try {
                                DeepLinkUtil.googleRefInitTime = System.currentTimeMillis()
                                val installReferrerClient = InstallReferrerClient.newBuilder(AppContextHolder.get()).build()
                                InstallReferrerHolder.installReferrerClient = installReferrerClient
                                installReferrerClient.startConnection(InstallReferrerHelper())
                            } catch (e: Exception) {
                                LogFacade.debug("GoogleInstallReferHelper", "InstallReferrerClient startConnection with exception $e")
                            }
                        }
                        BehaviorReporter.processorsByName
                        BehaviorReporter.registerProcessor(Behavior.APP_START, AppStartProcessor())
                        BehaviorReporter.registerProcessor(Behavior.CHAT_IN_ROOM, RoomReportProcessor())
                        BehaviorReporter.registerProcessor(Behavior.SEND_GIFT, GiftReportProcessor())
                        BehaviorReporter.registerProcessor(Behavior.WATCH_LIVE, AudienceReportHandler())
                    }

                    val instance = PhoneStateMonitor.instance
                    // This is a double-checked start. The outer test skips the lock once the flag
                    // is set, and the inner test under the lock on instance lets only one racing
                    // thread submit the task. The flag is set before submit, so a failed submit is
                    // not retried.
                    if (!PhoneStateMonitor.initialized) {
                        synchronized(instance) {
                            if (!PhoneStateMonitor.initialized) {
                                PhoneStateMonitor.initialized = true
                                AppExecutors.getExecutor().submit(TaskType.BACKGROUND, PhoneStateListenerTask(instance))
                            }
                        }
                    }
                    return Unit
                }
                2 -> {
                    return ObjectCacheBean<Any?>(StorageUtils.getDuration())
                }
                else -> {
                    ProviderRegistry.getPrimaryProvider()

                    // Returns the event id when both the client and its id are non-null; otherwise
                    // it falls through to the empty string below.
                    TitanSdkHost.Holder.INSTANCE.httpClient?.getEventId()?.let { return it }
                    return ""
                }
            }
        }
    }
}
