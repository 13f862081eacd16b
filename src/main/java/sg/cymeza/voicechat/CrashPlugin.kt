/*
 * Sets up crash capture when the APM framework calls isAvailable. That method puts uncaughtHandler
 * ahead of the previous default handler for Java exceptions. It configures xCrash with
 * nativeCrashHandler as the native callback, and turns on ANR capture through DumpManager when the
 * dump config allows it. It then schedules follow-up tasks with fixed delays on TaskExecutor and
 * ThreadUtils2. CrashPluginHelper finds the registered plugin through Apm, so other code can read
 * its config, report MonitorEvent stats, or post caught exceptions, which are wrapped in
 * JavaCrashReport and dispatched off the caller's thread.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.os.Build
import android.os.SystemClock
import sg.cymeza.voicechat.apm.Mode
import sg.cymeza.voicechat.apm.base.MonitorEvent
import xcrash.XCrash

private const val TAG = "CrashPlugin"

class CrashPlugin(val config: CrashPluginConfig) : ChatModule() {
    /**
     * Both handlers get this plugin at construction, and isAvailable later reads the config back
     * through nativeCrashHandler.plugin.
     */
    val uncaughtHandler = CrashReportHandler(this)
    val nativeCrashHandler = NativeCrashHandler(this)

    override fun start3() {
    }

    override fun isAvailable(context: Context): Boolean {
        // Off the main thread, a release build only logs the problem and reports it as a caught
        // exception, then continues setup. Any other mode throws, so setup stops here. In release
        // the report is only logged as failed if Apm cannot yet return this plugin.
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
        // The current default handler is read before the setter runs, so the wrapper gets whatever
        // was installed earlier. Calling this method a second time would wrap the previous
        // wrapper.
        Thread.setDefaultUncaughtExceptionHandler(
            ChainedExceptionHandler(
                uncaughtHandler,
                Thread.getDefaultUncaughtExceptionHandler()
            )
        )
        // Native crash capture setup
        LogFacade.info("CrashReport", "NativeCrashHandler init start")
        // The start and end times bracket the xCrash setup and are used only for the cost log
        // after init.
        nativeCrashHandler.initStartTime = SystemClock.uptimeMillis()
        val pluginConfig = nativeCrashHandler.plugin.config
        val initConfig = pluginConfig.crashInitConfig
        val params = XCrash.InitParameters()
        // Java crashes go through uncaughtHandler; xCrash captures native crashes.
        params.disableJavaCrashHandler()
        params.enableNativeCrashHandler()
        params.setAppVersion(initConfig.appVersion)
        val maintainDelay = initConfig.logMaintainDelayMs
        // A negative maintain delay is clamped, so -5 becomes 0 while 3000 passes through
        // unchanged.
        params.setLogFileMaintainDelayMs(if (maintainDelay < 0) 0 else maintainDelay)
        params.setNativeLogCountMax(initConfig.logCountMax)
        params.setNativeLogcatMainLines(initConfig.logcatLines)
        params.setNativeDumpAllThreads(initConfig.dumpThreads)
        params.setNativeCallback(nativeCrashHandler)
        params.setPlaceholderCountMax(3)
        params.setPlaceholderSizeKb(512)
        // DumpManager.config is assigned before the ANR callbacks are registered, and the
        // release-mode check below reads it back from there.
        if (pluginConfig.dumpConfig.enabled) {
            DumpManager.config = pluginConfig
            params.enableAnrCrashHandler()
            params.setAnrRethrow(false)
            params.setAnrDumpNetwork(false)
            val dumpConfig = pluginConfig.dumpConfig
            params.setAnrCheckProcessState(dumpConfig.checkProcessState)
            params.setAnrLogcatMainLines(dumpConfig.logcatLines)
            params.setAnrCallback(DumpManager.callback)
            params.setAnrFastCallback(DumpManager.listener)
            params.setAnrDumpFds(dumpConfig.dumpFds)
            // ANR capture stays on only below API 29 (or when forced) and if no earlier dump crashed.
            val anrCaptureAllowed = (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || dumpConfig.forceEnable) &&
                !CrashPrefs.get().getBoolean("crash_when_dump", false)
            // For example, on API 30 without forceEnable the ANR handler enabled above is switched
            // off again, even though the dump config is on.
            if (!anrCaptureAllowed) {
                params.disableAnrCrashHandler()
            }
            // DumpSettingTask is scheduled 10 s later only in release mode with watchInRelease
            // set; null configs skip it.
            if (Apm.getInstance().config.mode == Mode.RELEASE) {
                val watchedConfig = DumpManager.config
                if (watchedConfig != null) {
                    val watchedDumpConfig = watchedConfig.dumpConfig
                    if (watchedDumpConfig != null && watchedDumpConfig.watchInRelease) {
                        TaskExecutor.postDelayed(10 * 1000L, DumpSettingTask)
                    }
                }
            }
        } else {
            params.disableAnrCrashHandler()
        }
        // All parameters must be set before this call, and XCrash.getLogDir is only read after it.
        XCrash.init(AppContext2.get(), params)
        // Old logs in the xCrash log directory are cleaned on TaskExecutor so the calling thread
        // does not wait on disk work.
        if (initConfig.cleanOldLogs) {
            val cleaner = LogCleaner()
            val logDir = XCrash.getLogDir()
            TaskExecutor.execute(CleanLogsTask(cleaner, logDir))
        }
        nativeCrashHandler.initEndTime = SystemClock.uptimeMillis()
        LogFacade.info(
            "CrashReport",
            "NativeCrashHandler init end, cost: " +
                (nativeCrashHandler.initEndTime - nativeCrashHandler.initStartTime)
        )
        TaskExecutor.executor
        // CrashReportTask runs 10 s later through ThreadUtils2, and CrashCleanupTask runs 30 s
        // later on TaskExecutor.
        ThreadUtils2.postDelayed(CrashReportTask, 10 * 1000L)
        TaskExecutor.postDelayed(
            30 * 1000L,
            CrashCleanupTask
        )
        // The exit-info task is posted only when the plugin's config resolves and exitInfoEnabled
        // is true. Any throwable here is swallowed, so once this point is reached the method
        // returns true.
        try {
            val currentConfig = CrashPluginHelper.config
            if (currentConfig == null || !currentConfig.exitInfoEnabled) {
                LogFacade.debug(
                    "DDAI",
                    "Disable SystemExitInfo"
                )
                return true
            }
            TaskExecutor.postDelayed(10 * 1000L, CrashExitInfoTask)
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
        val config: CrashPluginConfig?
            get() = instance?.config

        /**
         * This is null when Apm.instance is null or no CrashPlugin is registered with it.
         */
        @JvmStatic
        val instance: CrashPlugin?
            get() = Apm.instance?.getPlugin(
                CrashPlugin::class.java
            )

        /**
         * Unlike instance, this fails loudly, with one message when APM is not initialized and
         * another when the plugin is missing.
         */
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

        /**
         * The initialized check avoids the first error of requireInstance, but a missing plugin
         * still throws from it.
         */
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

        /**
         * A null map adds no extra entries. The report is built on the caller's thread but handed
         * to TaskExecutor, so this returns before dispatch.
         */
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
