/*
 * Plugin that starts FPS monitoring. start3 initializes the shared FpsMonitor once with this
 * plugin's FpsConfig and attaches an FpsStatReporter. It then starts the monitor's frame callback
 * under a lock on FpsMonitor. The reporter sends each stat back through the Apm plugin registry
 * under the registered FpsPlugin instance.
 */
package sg.cymeza.voicechat

import android.content.Context
import sg.cymeza.voicechat.apm.plugins.fps.FPSStat

class FpsPlugin : ChatModule() {
    /**
     * Set to true in init, so the unsupported branch of start3 is not reached from this class.
     */
    @JvmField
    val initialized: Boolean

    @JvmField
    val config: FpsConfig

    init {
        config = FpsConfig()
        initialized = true
    }

    // Performs actual FPS monitor initialization and start
    override fun start3() {
        if (initialized) {
            LogFacade.info("FPSPlugin", "fps start!")
            if (!FpsMonitor.initialized) {
                // An init failure logs and returns before anything is started.
                try {
                    FpsMonitor.init(config)
                    FpsMonitor.frameStats = FpsStatReporter()
                } catch (e: RuntimeException) {
                    LogFacade.error("FPSPlugin", "[start] RuntimeException:%s", e)
                    return
                }
            }
            synchronized(FpsMonitor) {
                if (FpsMonitor.initialized) {
                    FpsMonitor.frameCallback.startTimeMachine()
                } else {
                    // When init did not take effect, this only logs if AppContext2.isDebug is true
                    // and throws otherwise.
                    if (AppContext2.isDebug) {
                        LogFacade.error("FPSPugin.TraceMoniter", "onStart error init failed")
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
        LogFacade.debug("FPSPlugin", "FPSPlugin setup")
        return true
    }

    override fun getName4(): String {
        return "FPSPlugin"
    }

    // Forwards FPS stats to the registered FpsPlugin
    class FpsStatReporter : FpsStatListener {
        override fun onFpsStat(obj: FPSStat) {
            // Stats are dropped when no FpsPlugin is registered.
            val plugin = Apm.getInstance().getPlugin(FpsPlugin::class.java)
            if (plugin != null) {
                Apm.getInstance().pluginRegistry.report(plugin, obj)
            }
        }
    }
}
