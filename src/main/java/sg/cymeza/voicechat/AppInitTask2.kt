/*
 * Sets up startup state for the current process, branching on whether it is the main or the
 * service process. It configures network timeouts, registers receivers that only senders holding
 * the app's safe-broadcast permission can reach, sets up analytics, device profiling, the media
 * director, network wall detection and ANR protection, and may request a Play Integrity token.
 * Results are kept in shared singletons such as SettingsStore, PlayIntegrityState, WallDetect and
 * MultiProcessConfig, which later code reads. Work that can wait is posted to AppExecutors with
 * delays.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log

import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.firebase.analytics.FirebaseAnalytics
import com.yy.iheima.image.avatar.YYAvatar

import sg.ixvalin.live.image.BlurredImage
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.sdk.network.detect.WallDetect
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.push.RegisterStartLivePushNotifyCallback
import sg.dalvadex.live.util.AnrProtectConfig

/**
 * 通用的启动任务
 */
class AppInitTask2() : Runnable {



    override fun run() {
        val context = AppGlobals.appContext
        Logger2.debug("YYTimeouts", "setNetworkType=3")
        // Timeouts are configured first, in every process, before any branch on the process type.
        NetworkTimeouts.networkType = 3
        NetworkTimeouts.setTimeoutConfigs(null)
        ConcatUtil.post(ProcessNameHelper())
        context.registerReceiver(
            TimeoutConfigReceiver(),
            IntentFilter("sg.cymeza.voicechat.action.TIMEOUT_CONFIG_UPDATE"),
            "sg.cymeza.voicechat.permission.PERMISSION_SAFE_BROADCAST",
            null
        )
        if (IntParser.isMainProcess) {
            ServiceBindingChecker.init(context)

            try {
                // A device counts as weak if either the CPU or the memory check says so. If either
                // probe throws, the weak-device flag keeps its previous value and the error is only
                // logged.
                BlurredImage.sBlurSupported = DeviceProfile.isWeakCpu() or MemoryProfile.isWeakMemory()
            } catch (e: Exception) {
                Logger2.warn("AppInitUtils", "configWeakDeviceAsync exception", e)
            }

            // The staging service is looked up only when none is held yet, so a repeat run reuses
            // the held instance. init() runs on each pass and is skipped when the held object is
            // not a StagingAction.
            GlobalHolder.instance = GlobalHolder.instance ?: ServiceRegistry2.getService(StagingAction::class.java);
            (GlobalHolder.instance as? StagingAction)?.init()
            // liveStartPush: registerStartLivePushNotify
            Logger2.info("liveStartPush", "registerStartLivePushNotify")
            SessionManager2.getInstance().addCallBack(RegisterStartLivePushNotifyCallback())

        }
        if (IntParser.isMainProcess || IntParser.isServiceProcess) {
            try {
                // The last exit reason is only logged. Any throwable from the lookup is swallowed
                // so that startup continues.
                val exitInfo = ExitStateUtils.getLastExitReason()
                YYLog.info("AppInitUtils", "AppLastExitInfo:$exitInfo")
            } catch (e3: Throwable) {
            }
        }
        if (IntParser.isMainProcess) {
            // The analytics user id is set only when neither the stored block flag nor the remote
            // setting blocks SDK init. The id comes from getPermissionFlags and may be null.
            if (!SettingsStore.firebaseInitBlocked && !RotyLiveSettings.blockSdkInit() ) {
                val analytics = FirebaseAnalytics.getInstance(context)
                val nonce: String? = LoginUtils.getPermissionFlags(context)
                analytics.setUserId(nonce)
            }
            // A token request goes out only when the feature is on, the network is up, no report
            // is recorded, fewer than five attempts were made, none is in flight and no token is
            // cached. Example: with pjtReportCount at 4, one more request is made and the count
            // becomes 5, so the next run stops at the max-count check.
            if (RotyLiveSettings.openPlayIntegrity()) {
                Logger2.debug("PlayIntegrityBuilder", "has save \uff1f isprocess :${IntParser.isMainProcess}")
                val isNetworkAvailable: Boolean = NetworkUtils3.isNetworkAvailable()
                if (!isNetworkAvailable) {
                    Logger2.debug("PlayIntegrityBuilder", "network is unAvailable ")
                } else {
                    val hasReportCachedIntegrity =
                        SettingsStore.hasReportIntegrityNew

                    if (hasReportCachedIntegrity) {
                        Logger2.debug("PlayIntegrityBuilder", "hasReportIntegrityNew")
                    } else {
                        val num = SettingsStore.pjtReportCount
                        if (num >= 5) {
                            Logger2.debug("PlayIntegrityBuilder", "has reach max count ")
                        } else if (PlayIntegrityState.requesting) {
                            Logger2.debug("PlayIntegrityBuilder", "requesting ")
                        } else {
                            val cacheIntegrityToken = SettingsStore.pjtReportMark
                            if (TextUtils.isEmpty(cacheIntegrityToken)) {
                                // The attempt is counted and the in-flight flag is set before the
                                // request starts, so a request that fails or throws still uses up
                                // one of the five tries.
                                SettingsStore.pjtReportCount = num + 1
                                PlayIntegrityState.requesting = true
                                val cachedIntegrityToken =
                                    SettingsStore.pjtReportMark
                                Logger2.debug(
                                    "PlayIntegrityBuilder",
                                    "has save \uff1f$cachedIntegrityToken isprocess :${IntParser.isMainProcess}"
                                )
                                // infoMap is filled by whichever path finishes and is sent with
                                // the report. The result is 1 on success, carrying the token, 2
                                // when the task fails, and 3 when building the request throws.
                                val infoMap = HashMap<String, String>()
                                Reporter.report("google_integrity", "request", mapOf("request" to "start"))
                                try {
                                    val context: Context = AppContextHolder.getContext()
                                    val nonce: String? = LoginUtils.getPermissionFlags(context)
                                    val integrityManager: IntegrityManager =
                                        IntegrityManagerFactory.create(AppContextHolder.getContext())
                                    // A null nonce throws here and lands in the catch below, which
                                    // clears the in-flight flag and reports result 3.
                                    if (nonce == null) {
                                        throw NullPointerException("Null nonce")
                                    }
                                    val integrityTokenResponse = integrityManager.requestIntegrityToken(
                                        IntegrityTokenRequest.builder()
                                            .setNonce(nonce)
                                            .setCloudProjectNumber(322067568803L)
                                            .build()
                                    )
                                    // On success the token is kept in memory and also persisted,
                                    // so later runs take the cached branch and skip the request.
                                    integrityTokenResponse.addOnSuccessListener { response ->
                                        val token = response.token()
                                        PlayIntegrityState.token = token
                                        SettingsStore.pjtReportMark = token
                                        infoMap["pgt"] = token
                                        PlayIntegrityState.requesting = false
                                        Logger2.debug("PlayIntegrityBuilder", "fetch token is success :***")
                                        Reporter.report("google_integrity", "1", infoMap)
                                    }
                                    integrityTokenResponse.addOnFailureListener { e ->
                                        Logger2.debug("PlayIntegrityBuilder", "fetch token is error :$e")
                                        infoMap["exc"] = e.toString()
                                        PlayIntegrityState.requesting = false
                                        Reporter.report("google_integrity", "2", infoMap)
                                    }
                                } catch (e: Exception) {
                                    PlayIntegrityState.requesting = false
                                    infoMap.put("exc", e.toString())
                                    Reporter.report("google_integrity", "3", infoMap)
                                }
                            } else {
                                // A cached token is only loaded into memory; nothing is requested
                                // or reported.
                                PlayIntegrityState.token = SettingsStore.pjtReportMark;
                                Logger2.debug("PlayIntegrityBuilder", "has save token")
                            }

                        }
                    }
                }
            }
            val mediaDirector = MediaDirector.Holder.instance;

            // When nothing is stored, the defaults apply: an expiration of 30 and an update
            // interval of 30 * 60 * 1000 = 1,800,000 ms.
            val expiration =
                AppPrefsHolder.get("app_status").getInt("key_media_director_expiration", 30)
            val updateInterval =
                AppPrefsHolder.get("app_status").getInt("key_media_director_linkd_update", 30 * 60 * 1000)
            // The values are applied only at the first initialization. Later runs still read the
            // prefs but leave the director as it is.
            if (!mediaDirector.initialized) {
                YYLog.info(
                    MediaDirector.TAG,
                    "init() called with: expiration = [$expiration], updateInterval = [$updateInterval]"
                )
                mediaDirector.expiration = expiration
                mediaDirector.updateInterval = updateInterval
                mediaDirector.initialized = true
            }

            var defaultMediaDirectorStatus =
                AppPrefsHolder.get("app_status").getBoolean("key_director_enable", true);
            // A non-zero debug mode overrides the stored switch: 1 enables the director and any
            // other non-zero value disables it. A mode of 0 keeps the stored value, which defaults
            // to true.
            val SPM_ENABLE: Int = SharePrefManager.getDirectorDebugMode()
            LogHelper.info(
                " Application init and set mediaDirector from SharePrefManager = ",
                SPM_ENABLE,
                "MediaDirectorInitTask"
            )
            if (SPM_ENABLE != 0) {
                defaultMediaDirectorStatus = SPM_ENABLE == 1;
            }
            LogHelper.info(
                " Application init and set mediaDirector: ",
                defaultMediaDirectorStatus,
                "MediaDirectorInitTask"
            )
            mediaDirector.setEnabled(defaultMediaDirectorStatus, false);

            BackgroundTasks.post(ReportTask())

            YYLog.info("initSyncInner", "initSyncInner");
            // For a user who is not a visitor, the login mark is saved and its counter grows by
            // one on each run.
            if (!LoginStateManager.Holder.instance.isVisitor()) {
                YYLog.info("VisitorLoginOptimizeUtil", "markLogined")
                PrefsHelper.savePref(true, "app_status", "key_is_logined");
                SettingsStore.loginMarkCount += 1
                BackgroundTasks.post(IQMessageHelper())

            }

            // The detector reports its findings as text; a virtual box or an emulator counts as detected.
            val environment = SecurityDetector.detect()
            if (!environment.isNullOrEmpty() && (environment.contains("box=true") || environment.contains("emu=true"))) {
                YYAvatar.placeholderConfig = PlaceholderConfig()
            }

            SettingsListenerRegistry.init(context)
            QueueRegistry.init("queue_job")

            // The receiver is stored in BroadcastRegistrar before registration. If registration
            // throws, the error is ignored and the receiver stays stored.
            BroadcastRegistrar.receiver = ExchangeKeyReceiver()
            val intentFilter9 = IntentFilter();
            intentFilter9.addAction("sg.cymeza.voicechat.ACTION_EXCHANGEKEY_LOAD_BEGIN")
            intentFilter9.addAction("sg.cymeza.voicechat.ACTION_EXCHANGEKEY_LOAD_END")
            try {
                context.registerReceiver(
                    BroadcastRegistrar.receiver,
                    intentFilter9,
                    "sg.cymeza.voicechat.permission.PERMISSION_SAFE_BROADCAST",
                    null
                )
            } catch (e4: Exception) {
            }
        }
        if (IntParser.isMainProcess || IntParser.isServiceProcess) {
            HamoStatisManager.SingletonHolder.INSTANCE.reporter = StatisReporter.Holder.instance
            // The multi-process config is created once and then reused. Its receiver is registered
            // on each run of this branch.
            if (MultiProcessConfig.INSTANCE == null) {
                val multiProcessConfig = MultiProcessConfig()
                multiProcessConfig.receiver = ConfigReceiver()
                MultiProcessConfig.INSTANCE = multiProcessConfig
            }
            val config = MultiProcessConfig.INSTANCE
            AppContextHolder.getContext().registerReceiver(
                config.receiver,
                IntentFilter("sg.cymeza.voicechat.action.cymeza_multi_process_config"),
                "sg.cymeza.voicechat.permission.PERMISSION_SAFE_BROADCAST",
                null
            )
            val PRODUCE_CODE = AppConfig.getProductCode()
            ProductConfig.init(PRODUCE_CODE)
            // The sample report config is applied only when a non-empty string is stored;
            // otherwise sampling stays as it is.
            val extraCfg: String? = AppPrefsHolder.get("roty_mult_process_cfg")
                .getString("extra_key_sample_report_config", null)
            if (!TextUtils.isEmpty(extraCfg)) {
                Log.d("MutiProcessCfg", ProcessUtils.getProcessName() + " init sample report config:" + extraCfg)
                SampleReportConfig.updateConfig(extraCfg)
            }
            // pending is cleared only in the main and service processes, after the product and
            // sampling config are set.
            InitFlags.pending = false
        }

        if (IntParser.isMainProcess) {

            // Two image URLs make up the HTTP probe set, each expecting status 200 and an empty
            // string. The HTTPS set stays empty.
            val httpWhitelist = HashMap<String, WallDetect.Expectation>()
            httpWhitelist["http://img.voicecdn.example/live/g1/M0A/26/BF/AIAIAFyHU6KIH_BKAAABgmk8AHkAAk1lQP__lkAAAGn133.png"] =
                WallDetect.Expectation(200, "", false)
            httpWhitelist["http://img.voicecdn.example/eu_live/2u1/M06/77/0E/D48KAFyHVHOIdetJAAABgmk8AHkAAHMsgFjTO4AAAGa882.png"] =
                WallDetect.Expectation(200, "", false)

            val httpsWhitelist = HashMap<String, WallDetect.Expectation>()

            WallDetect.appContext = context
            // Public connectivity-check endpoints are added to the default targets, each with the
            // status code and body text it should return.
            val defaultTargets = WallDetect.defaultTargets
            defaultTargets.put(
                "http://www.msftconnecttest.com/connecttest.txt",
                WallDetect.Expectation(200, "Microsoft Connect Test", true)
            )
            defaultTargets.put("https://www.google.com/generate_204", WallDetect.Expectation(204, "", true))
            defaultTargets.put("http://connectivitycheck.gstatic.com/generate_204", WallDetect.Expectation(204, "", true))
            defaultTargets.put("http://captive.apple.com/", WallDetect.Expectation(200, "Success", false))
            defaultTargets.put("http://detectportal.firefox.com/success.txt", WallDetect.Expectation(200, "success", false))
            defaultTargets.put("https://cp.cloudflare.com/", WallDetect.Expectation(204, "", true))
            WallDetect.httpTargets = httpWhitelist
            WallDetect.httpsTargets = httpsWhitelist
            val filter = IntentFilter()
            filter.addAction("sg.cymeza.voicechat.sdk.network.action.ACTION_WALL_DETECT_EVENT")
            WallDetect.appContext.registerReceiver(WallDetect.INSTANCE, filter)

        } else if (IntParser.isServiceProcess) {
            // In the service process the detector only gets the context and primary is set to
            // true. No targets or receiver are set up here.
            WallDetect.appContext = context
            WallDetect.primary = true
        }

        // anr_protector_detect
        if (IntParser.isMainProcess || IntParser.isServiceProcess) {

            // A parse that throws or yields null falls back to a default AnrProtectConfig, so a
            // bad or empty setting still starts protection with the defaults.
            runCatching {
                GsonUtils.jsonToObject(
                    RotyLiveSettings.getTimerAnrProtectorConfig(),
                    AnrProtectConfig::class.java
                ) as AnrProtectConfig?
            }.onSuccess {
                if (it != null) {
                    AnrProtectHelper.startAnrProtect(it)
                } else {
                    Logger2.info("AnrProtectHelper", "getAnrProtectConfig empty config, use default config");
                    AnrProtectHelper.startAnrProtect(AnrProtectConfig());
                }
            }.onFailure {
                Logger2.error("AnrProtectHelper", "getAnrProtectConfig fail: ${it.message}, use default config");
                AnrProtectHelper.startAnrProtect(AnrProtectConfig());
            }
        }

        // && binds tighter than ||, so the listener starts in the main process, and in the service
        // process only when extra network info is enabled. A throwable from init is logged and
        // swallowed.
        if (IntParser.isMainProcess || NetworkExtraInfoManager.isEnabled() && IntParser.isServiceProcess
        ) {
            try {
                NetworkCapabilityListener.init()
            } catch (e2: Throwable) {
                YYLog.error(
                    "NetworkCapabilitiesListenerHelper",
                    "initNetworkCapabilitiesListener throws2 exception $e2"
                )
            }
        }

        // report pending events
        for ((key, value) in PendingEventStore.events) {
            // Every stored pending event is reported with result 1, and the store is then emptied.
            // This runs in every process.
            Reporter.report(key, "1", value)
        }
        PendingEventStore.events.clear();
        DeferredInit.run()

        // getAndSet(true) lets only the first caller in this process schedule these tasks. Order:
        // DelayedInitTask at once, ChannelInitTask at 2000 ms, DataSourceInitTask at 3000, WarmupTask at
        // 4000, BackgroundInitTask at 5000.
        if (!AppGlobals.initialized.getAndSet(true)) {
            // Warmup goes to the IO executor, while the other tasks use the background executor.
            // WarmupTask and BackgroundInitTask are scheduled in any process; the others only in
            // the main or service process.
            AppExecutors.getInstance().postDelayed(TaskType.IO, 4000L, WarmupTask())

            if (IntParser.isMainProcess || IntParser.isServiceProcess) {
                AppExecutors.getInstance().post(TaskType.BACKGROUND, DelayedInitTask(0))
            }

            AppExecutors.getInstance().postDelayed(TaskType.BACKGROUND, 5000L, BackgroundInitTask())

            if (IntParser.isMainProcess || IntParser.isServiceProcess) {
                AppExecutors.getInstance().postDelayed(TaskType.BACKGROUND, 3000L, DataSourceInitTask(IntParser.isMainProcess))
                if (IntParser.isMainProcess) {
                    AppExecutors.getInstance().postDelayed(TaskType.BACKGROUND, 2000L, ChannelInitTask())
                }
            }
        }
        // The analytics check near the top reads this flag before this point, so clearing it here
        // takes effect only from the next run.
        if (!RotyLiveSettings.blockSdkInit()) {
            SettingsStore.firebaseInitBlocked = false
        }
    }

}
