package sg.cymeza.voicechat

import android.content.Context
import sg.cymeza.voicechat.apm.plugins.fps.FPSStat

class FpsPlugin : ChatModule() {
    @JvmField
    val initialized: Boolean

    @JvmField
    val config: FpsConfig

    init {
        FpsConfig.Builder()
        config = FpsConfig()
        initialized = true
    }

    // Performs actual FPS monitor initialization and start
    override fun start() {
        if (initialized) {
            AppContainer.getInstance().logger
            LogFacade.info("FPSPlugin", "fps start!")
            // Init runs once per process. A RuntimeException from it aborts start before the time
            // machine is started.
            if (!FpsMonitor.initialized) {
                try {
                    FpsMonitor.init(config)
                    FpsMonitor.frameStats = FpsStatReporter()
                } catch (e: RuntimeException) {
                    LogFacade.error("FPSPlugin", "[start] RuntimeException:%s", e)
                    return
                }
            }
            // The FpsMonitor lock guards the second check, so the time machine is only started
            // after a completed init.
            synchronized(FpsMonitor) {
                if (FpsMonitor.initialized) {
                    FpsMonitor.timeMachine.startTimeMachine()
                } else {
                    // If init did not take effect, debug builds only log, while other builds
                    // throw.
                    if (AppContext2.isDebug) {
                        LogFacade.logError("FPSPugin.TraceMoniter", "onStart error init failed")
                    } else {
                        throw RuntimeException("onStart error init failed")
                    }
                }
            }
        } else {
            LogFacade.warn("FPSPlugin", "[start] FPSPlugin is unSupported!")
        }
    }

    override fun isAvailable(context: Context): Boolean {
        AppContainer.getInstance().logger
        LogFacade.debug("FPSPlugin", "FPSPlugin setup")
        return true
    }

    override fun getName(): String {
        return "FPSPlugin"
    }

    // Forwards FPS stats to the registered FpsPlugin
    class FpsStatReporter : FpsStatListener {
        override fun onFpsStat(obj: FPSStat) {
            // The plugin is looked up on each stat. Stats are dropped when no FpsPlugin is
            // registered.
            val plugin = AppContainer.getInstance().getPlugin(FpsPlugin::class.java)
            if (plugin != null) {
                AppContainer.getInstance().pluginRegistry.dispatch(plugin, obj)
            }
        }
    }
}
