/*
 * Sets up the statistics SDK held by HamoStatisManager through init. Each call registers a login
 * and logout broadcast receiver once per instance and builds header maps for install package and
 * version name; while the manager's sdkReady is false and a context exists, it also wires senders,
 * reporters and a session recorder around one shared state, submits send and config tasks, and
 * sets sdkReady last. Every call then resets log extras, starts StatsConfigTask on a background
 * executor for HTTP clients and DNS, and decodes a saved gap config into the heartbeat interval
 * and the manager's enabled, reportEnabled and firstRun flags.
 */
package sg.cymeza.voicechat

import android.content.IntentFilter
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings

/**
 * Callers use Holder.INSTANCE; appKey is copied into a local on each init call, so it has to be
 * set before init to reach the key check and the stat database.
 */
class StatsInitializer {

    /**
     * 应用key
     */
    @JvmField
    var appKey: String = ""
    /**
     * Evaluated once when the instance is built, so later changes to the settings are not picked
     * up by this field.
     */
    val fakeUriRemovalEnabled = SettingsManager2.getSettings(RotyLiveAppConfigSettings::class.java).removeUnusedFakeUri()

    private var logoutReceiverRegistered = false

    /**
     * 初始化统计 SDK
     */
    fun init() {
        LogFacade.info("HamoStatisSDK", "start init stat sdk")
        val manager = HamoStatisManager.SingletonHolder.INSTANCE
        val appContext = AppContextHolder.getContext()
        val pathEditor = PathEditor()
        // LogoutReceiver gets all four actions: kickoff, local logout, web login and login uid
        // change.
        val serviceFilter = IntentFilter("sg.cymeza.voicechat.action.KICKOFF").apply {
            addAction("sg.cymeza.voicechat.action.LOCAL_LOGOUT")
            addAction("sg.cymeza.voicechat.action.WEB_LOGIN")
            addAction("sg.cymeza.voicechat.action.LOGIN_UID_CHANGED")
        }

        // This runs outside the sdkReady guard; the receiver is registered only on the first
        // call to init().
        if (!logoutReceiverRegistered) {
            AppContextHolder.getContext().registerReceiver(LogoutReceiver(), serviceFilter)
            logoutReceiverRegistered = true
        }

        // 本地代码构造 install_package 数据
        val extMap = HashMap<String, String>()
        // The first true branch wins, so a build where both flags hold reports "1".
        extMap["install_package"] = when {
            BjFlag.isTtLiveApp() -> "1"
            BjFlag.isInsLiveApp() -> "2"
            else -> "0"
        }
        pathEditor.pathB = HeaderMapHolder(extMap)

        // 本地代码构造 version_name 数据
        val diffMap = HashMap<String, String>()
        diffMap["version_name"] = AppInfo.getVersionName()
        // Both maps become part of pathEditor, which is later installed as
        // ChatSettingsHolder.override and given to SettingsRefreshTask.
        pathEditor.pathA = HeaderMapHolder(diffMap)
        val appKey = this.appKey

        // A null context only logs a warning; the guarded setup is then skipped, yet everything
        // after it still runs.
        if (appContext == null) {
            AppLog2.logWarn("HamoStatisSDK", "initConfig context == null")
        }
        if (!manager.sdkReady && appContext != null) {
            pathEditor.config.isDebug
            DebugLog.enabled = false
            pathEditor.config.isDebug
            ReportLog.enabled = false
            AppLog2.logger = TagLogger.getInstance()

            try {
                // The value is discarded; any failure, even an Error, is ignored, and
                // generateSession runs further down regardless.
                SessionUtils.sessionId
            } catch (t: Throwable) {
            }
            AppLog2.logError("HamoStatisSDK", "statistic sdk config start, use hook: " + null)
            // enabled follows whether checkAppKey accepts the key, and the key is stored either
            // way.
            ChatSettingsHolder.enabled = NetworkInfoHelper.checkAppKey(appKey)
            NetworkInfoHelper.setAppKey(appKey)
            pathEditor.config.isDebug

            // 读取版本号
            val versionCode = AppInfo.getVersionCode()

            // A code of 0 or less leaves versionCode and versionLoaded as they were.
            if (versionCode > 0) {
                NetworkInfoHelper.versionCode = versionCode
                NetworkInfoHelper.versionLoaded = true
            }
            SessionUtils.generateSession()
            StatCacheDbManager.initStatDb(AppContextHolder.getContext(), appKey)

            ChatSettingsHolder.override = pathEditor
            BlastGiftHelper.blastLimit = 126
            InstallReferrerHelper.CODE_BASE_1 = 126006
            InstallReferrerHelper.CODE_BASE_2 = 126004
            InstallReferrerHelper.CODE_BASE_3 = 126005
            InstallReferrerHelper.CODE_BASE_4 = 126003
            InstallReferrerHelper.CODE_BASE_5 = 126001

            // When already launched, an existing default sender is pointed at the HTTP sender for
            // this context and its queue is handed to a CallbackFlushTask.
            if (manager.isLaunched()) {
                val newSender = StatHttpSender.getInstance(appContext)
                val activeSender = StatisSenderRegistry.defaultSender
                if (activeSender != null) {
                    activeSender.delegate = newSender
                    AppLog2.logStatis("HttpSenderConfigWrapper set, isNull:"
                            + (activeSender.delegate == null))

                    val queue = activeSender.queue
                    StatTaskScheduler.submit(CallbackFlushTask(queue))
                }
            }

            // The reporter, StatsManager and device info reporter share manager.state; sdkConfig
            // has to be assigned here before the recorder, ConfigApplyTask and PendingEventSender
            // read it.
            val state = manager.state
            val eventWrapper = HamoStatisReporter(state)
            manager.networkMonitor = eventWrapper
            eventWrapper.callback = manager.emptyCallback
            manager.sdkConfig = StatsManager(AppContextHolder.getContext(), manager.state)
            val reporter = DeviceInfoReporter.getInstance()
            manager.deviceInfoReporter = reporter
            reporter.state = manager.state
            manager.mainHandler.removeCallbacks(manager.dauScheduler.closeNowTask)
            // An existing recorder is kept; a new AlarmReporter starts with an empty metrics map,
            // no alarm listener and sdkConfig as its sender.
            if (manager.sessionRecorder == null) {
                val configHandler = manager.sdkConfig
                val recorder = AlarmReporter()
                recorder.metricsByKey = HashMap()
                recorder.alarmListener = null
                recorder.reportSender = configHandler
                manager.sessionRecorder = recorder
            }

            StatTaskScheduler.submit(SettingsRefreshTask(manager, pathEditor))

            manager.mainHandler.post(DualSimInitTask())

            // 发送缓存中的事件
            if (manager.isLaunched()) {
                val sessionManager = manager.networkMonitor
                AppLog2.logStatis("BaseEventWrapper#checkSendCachedEvents")
                StatTaskScheduler.submit(StatisSendTask(sessionManager))
            }

            val handler = manager.sdkConfig
            StatTaskScheduler.submit(ConfigApplyTask(handler))

            // 发统计
            StatTaskScheduler.submit(PendingEventSender(handler))
            ReportLog.log("trigger send cache event")

            AppUtils.runOnce("checkReportEventAndSend", { ShutdownAction(manager).invoke() }, manager.lifecycleTracker)
            StatTaskScheduler.submit(StatsReportTask(manager))
            // This key is also used by the heartbeat calls after the guard, with 15 minutes or the
            // saved interval instead of 60 s.
            AppUtils.runOnce("startCacheCheckHeartbeat", { StatCacheScheduler(60 * 1000L).invoke() }, manager.lifecycleTracker)
            AppLog2.logError("HamoStatisSDK", "HamoStatisSDK config finish")
            // Set last so a later init call skips the whole block; the lifecycle tracker, when
            // present, is then submitted in a CallbackFlushTask.
            manager.sdkReady = true
            manager.lifecycleTracker?.let { StatTaskScheduler.submit(CallbackFlushTask(it)) }
        }

        // Runs on every call; StatsConfigTask calls setLogExtra again with an empty map once it
        // runs.
        manager.setLogExtra(DeviceInfo5.getDeviceInfo())

        AppExecutors.getInstance().execute(TaskType.BACKGROUND, StatsConfigTask(manager))
        // Each of these calls, and the tens digits 7 to 9 below, uses its own runOnce key.
        AppUtils.runOnce("setCheckNetworkBeforeSend", { AsyncDispatchAction(object : StatHttpSender.NetStatListener {}).invoke() }, manager.lifecycleTracker)
        // The listener is set only if the sender for id 1 is a StatHttpSender; any other result
        // makes the as? cast give null and nothing happens.
        AppUtils.runOnce("setSendErrorListener", {
            (StatisSenderRegistry.getSender(AppContext2.getContext(), 1) as? StatHttpSender)?.setSendErrorListener(NetworkChangeListener())
        }, manager.lifecycleTracker)

        // 拿上次保存的值, 没有时为0
        val configType = PrefsHelper.readPrefTyped("app_status", "key_stats_gap_config", 0) as Int
        // 无配置情况, 默认状态
        val defaultStatus = 0

        // Example: 35 gives tens 3 and minute 5, so a 300000 ms heartbeat with enabled and
        // reportEnabled on; 40 keeps the 15 minute default since minute 0 is below 1; 7 gives tens
        // 0 and falls to the else branch, setting only enabled, with a 7 minute heartbeat.
        when (configType) {
            // Only this branch forces reportEnabled off; the other branches never clear it.
            defaultStatus -> {
                // 默认十五分钟检测间隔
                AppUtils.runOnce("startCacheCheckHeartbeat", { StatCacheScheduler(15 * 60 * 1000L).invoke() }, manager.lifecycleTracker)
                manager.enabled = true
                manager.reportEnabled = false
            }
            else -> {
                var times = 0
                var interval = 15 * 60 * 1000L

                try {
                    // 十位为上报模式, 个位为心跳间隔分钟数
                    times = configType / 10
                    val minute = configType % 10
                    if (minute >= 1) {
                        interval = 60 * 1000L * minute //毫秒单位的分钟数
                    }
                } catch (t: Exception) {
                }
                AppUtils.runOnce("startCacheCheckHeartbeat", { StatCacheScheduler(interval).invoke() }, manager.lifecycleTracker)
                // Tens 7 to 9 repeat 1 to 3 and also run EnableSwitchAction under the enableSwitch
                // key; only 4 to 6 clear firstRun, and any other tens value sets only enabled.
                when (times) {
                    1 -> {
                        manager.enabled = true
                    }
                    2 -> {
                        manager.reportEnabled = true
                    }
                    3 -> {
                        manager.enabled = true
                        manager.reportEnabled = true
                    }
                    4 -> {
                        manager.enabled = true
                        manager.firstRun = false
                    }
                    5 -> {
                        manager.reportEnabled = true
                        manager.firstRun = false
                    }
                    6 -> {
                        manager.enabled = true
                        manager.reportEnabled = true
                        manager.firstRun = false
                    }
                    7 -> {
                        manager.enabled = true
                        AppUtils.runOnce("enableSwitch", { EnableSwitchAction().invoke() }, manager.lifecycleTracker)
                    }
                    8 -> {
                        manager.reportEnabled = true
                        AppUtils.runOnce("enableSwitch", { EnableSwitchAction().invoke() }, manager.lifecycleTracker)
                    }
                    9 -> {
                        manager.enabled = true
                        manager.reportEnabled = true
                        AppUtils.runOnce("enableSwitch", { EnableSwitchAction().invoke() }, manager.lifecycleTracker)
                    }
                    else -> {
                        manager.enabled = true
                    }
                }
            }
        }
    }

    /**
     * 网络变化回调
     */
    class NetworkChangeListener : TagMarker {
        /**
         * Reports code 600 as failed and counts a failed use of the stat channel.
         */
        override fun onNetworkChanged() {
            StatisticReporter.reportReqFailed(600)
            NetChanManager.InstanceHolder.INSTANCE.touchChannel("StatisticsNetChanNew")
        }
    }

    /**
     * 异步初始化统计配置项
     */
    class StatsConfigTask(val manager: HamoStatisManager) : Runnable {

        /**
         * Called on a background executor from each init call, so the work below repeats per init.
         */
        override fun run() {
            // 重新设置Event公共参数
            val extra = HashMap<String, Any>()
            manager.setLogExtra(extra)
            ViewFinder.reportAbFlags()

            // When on, the sender gets two clients built alike, one for stat-enabled and one for
            // stat-disabled reports.
            if (HttpStatConfig.useHttpStat.value) {
                val eventId = HttpStatConfig.eventId.value
                val t = manager.lifecycleTracker
                // eventId is read on every run, but is handed to StringFieldSetter only through
                // runOnce under the setHttpStatEventId key.
                AppUtils.runOnce("setHttpStatEventId", { StringFieldSetter(manager, eventId).invoke() }, t)
                val stat = StatisSenderRegistry.getActiveSender(AppContextHolder.getContext())
                val httpClient = buildStatClient()
                stat.setHttpClient(httpClient)
                val statDisabledSender = StatisSenderRegistry.getActiveSender(AppContextHolder.getContext())
                val statDisabledHttpClient = buildStatClient()
                statDisabledSender.setStatDisabledHttpClient(statDisabledHttpClient)
            }
            // The external DNS is set on every run, whether or not HTTP stats are on.
            val http2 = StatisSenderRegistry.getActiveSender(AppContextHolder.getContext())
            http2.setExternDns(StatsDns())
        }

        /** A client for stat reports: 40 s connect, 60 s read and write, retried, at most 5 requests at once. */
        private fun buildStatClient(): HttpClient {
            val builder = HttpClient.Builder(HttpUtil.baseClient())
            builder.setConnectTimeout(40000L, TimeUnit.MILLISECONDS)
            builder.setWriteTimeout(60000L, TimeUnit.MILLISECONDS)
            builder.setReadTimeout(60000L, TimeUnit.MILLISECONDS)
            builder.retryOnConnectionFailure = true
            builder.addInterceptor(RetryInterceptor())
            // A fresh Dispatcher per client keeps the limits below from being shared with the base
            // client or with the other stat client.
            builder.delegate.dispatcher(Dispatcher())
            val client = builder.build()
            // The per-host limit equals the total, so one host may use all 5 slots.
            client.dispatcher.maxRequests = 5
            client.dispatcher.maxRequestsPerHost = 5
            return client
        }

        /**
         * Each instance makes its own HttpDnsResolver when built.
         */
        class StatsDns : ExternDns {
            val statsExternDns = HttpDnsResolver()
        }
    }

    /**
     * The object is initialized on first access, creating the single StatsInitializer shared
     * through INSTANCE.
     */
    object Holder {
        @JvmField
        val INSTANCE = StatsInitializer()
    }
}
