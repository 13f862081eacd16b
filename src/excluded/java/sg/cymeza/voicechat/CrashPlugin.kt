package sg.cymeza.voicechat

import android.content.Context
import android.os.Build
import android.os.SystemClock
import sg.cymeza.voicechat.apm.Mode
import sg.cymeza.voicechat.apm.base.MonitorEvent
import xcrash.XCrash

private const val TAG = "CrashPlugin"

class CrashPlugin(val config: PluginConfig) : ChatModule() {
    val uncaughtHandler = CrashReportHandler(this)
    val nativeCrashHandler = NativeCrashHandler(this)

    override fun start3() {
    }

    override fun isAvailable(context: Context): Boolean {
        if (!ThreadUtils2.isMainThread()) {
            LogFacade.error(
                TAG,
                "CrashPlugin should be init in main thread as soon as possible"
            )
            val e = IllegalStateException("CrashPlugin should be init in main thread as soon as possible")
            if (Apm.getInstance().config.mode == Mode.RELEASE) {
                CrashPluginHelper.postCaughtException(e, null)
            } else {
                throw e
            }
        }
        LogBuffer.enabled
        AppContext2.register(CrashReportLifecycleCallbacks())
        Thread.setDefaultUncaughtExceptionHandler(
            ChainedExceptionHandler(
                uncaughtHandler,
                Thread.getDefaultUncaughtExceptionHandler()
            )
        )
        // Native crash capture setup
        LogFacade.info("CrashReport", "NativeCrashHandler init start")
        nativeCrashHandler.initStartTime = SystemClock.uptimeMillis()
        val pluginConfig = nativeCrashHandler.plugin.config
        val initConfig = pluginConfig.crashInitConfig
        val params = XCrash.InitParameters()
        params.v = false
        params.u = true
        params.a = initConfig.appVersion
        val maintainDelay = initConfig.logMaintainDelayMs
        params.b = if (maintainDelay < 0) 0 else maintainDelay
        params.c = initConfig.logCountMax
        params.d = initConfig.logcatLines
        params.e = initConfig.dumpThreads
        params.f = nativeCrashHandler
        params.x = 3
        params.w = 512
        if (pluginConfig.dumpConfig.enabled) {
            DumpManager.config = pluginConfig
            params.g = true
            params.j = false
            params.i = false
            val dumpConfig = pluginConfig.dumpConfig
            params.h = dumpConfig.checkProcessState
            params.l = dumpConfig.logcatLines
            params.o = DumpManager.callback
            params.p = DumpManager.listener
            params.n = dumpConfig.dumpFds
            params.m = dumpConfig.dumpAllThreads
            params.k = (Build.VERSION.SDK_INT < 29 || dumpConfig.forceEnable) &&
                !CrashPrefs.get().getBoolean("crash_when_dump", false)
            if (Apm.getInstance().config.mode == Mode.RELEASE) {
                val watchedConfig = DumpManager.config
                if (watchedConfig != null) {
                    val watchedDumpConfig = watchedConfig.dumpConfig
                    if (watchedDumpConfig != null && watchedDumpConfig.watchInRelease) {
                        TaskExecutor.schedule(10 * 1000L, DumpSettingTask.INSTANCE)
                    }
                }
            }
        } else {
            params.g = false
        }
        XCrash.init(AppContext2.get(), params)
        if (initConfig.cleanOldLogs) {
            val cleaner = LogCleaner()
            val logDir = params.y
            TaskExecutor.execute(CleanLogsTask(cleaner, logDir))
        }
        nativeCrashHandler.initEndTime = SystemClock.uptimeMillis()
        LogFacade.info(
            "CrashReport",
            "NativeCrashHandler init end, cost: " +
                (nativeCrashHandler.initEndTime - nativeCrashHandler.initStartTime)
        )
        TaskExecutor.executor
        ThreadUtils2.postDelayed(CrashReportTask.INSTANCE, 10 * 1000L)
        TaskExecutor.schedule(
            30 * 1000L,
            CrashCleanupTask.INSTANCE
        )
        try {
            val currentConfig = CrashPluginHelper.config
            if (currentConfig == null || !currentConfig.exitInfoEnabled) {
                LogFacade.debug(
                    "DDAI",
                    "Disable SystemExitInfo"
                )
            }
            TaskExecutor.schedule(10 * 1000L, ExitInfoTask())
            return true
        } catch (e: Throwable) {
            return true
        }
    }

    override fun getName4(): String {
        return "CrashPlugin"
    }

    object CrashPluginHelper {
        @JvmStatic
        val config: PluginConfig?
            get() = instance?.config

        @JvmStatic
        val instance: CrashPlugin?
            get() = Apm.instance?.getPlugin(
                CrashPlugin::class.java
            )

        @JvmStatic
        fun requireInstance(): CrashPlugin {
            if (Apm.isInitialized()) {
                return Apm.getInstance().getPlugin(
                    CrashPlugin::class.java
                )
                    ?: throw IllegalStateException("did you forgot to use CrashPlugin in APM?")
            }
            throw IllegalStateException("APM not initialize yet")
        }

        @JvmStatic
        fun reportStat(stat: MonitorEvent) {
            if (Apm.isInitialized()) {
                Apm.getInstance().pluginRegistry.report(
                    requireInstance(),
                    stat
                )
            } else {
                LogFacade.error(
                    TAG,
                    "APM not initialize yet"
                )
            }
        }

        @JvmStatic
        fun postCaughtException(e: Throwable, map: Map<String, String>?) {
            val instance = instance
            if (instance == null) {
                LogFacade.error(
                    TAG,
                    "postCaughtException failed for Crash Plugin not setup yet!"
                )
                return
            }
            val javaCrashReport = JavaCrashReport(
                e,
                null,
                true
            )
            if (map != null) {
                for ((key, value) in map.entries) {
                    javaCrashReport.reportInfo.putEntry(
                        key,
                        value
                    )
                }
            }
            TaskExecutor.execute(
                CrashPluginDispatch(
                    instance,
                    javaCrashReport
                )
            )
        }
    }
}
