/*
 * Registers the ANR module and routes ANR stats to reporting. start3 ensures the ANR handler
 * exists and, only outside the main process, attaches the looper dispatcher and log listener.
 * report always passes a stat to AnrReportCollect first. It then hands the stat to the plugin
 * registry when the APM is initialized, or buffers it in pendingStats otherwise.
 */
package sg.cymeza.voicechat.apm.plugins.anr

import android.content.Context
import android.util.Log

import sg.cymeza.voicechat.Apm
import sg.cymeza.voicechat.AnrHandler
import sg.cymeza.voicechat.AnrSettings
import sg.cymeza.voicechat.ChatModule
import sg.cymeza.voicechat.LoopLogger
import sg.cymeza.voicechat.LooperMessageDispatcher
import sg.cymeza.voicechat.LooperMessageMonitor
import sg.cymeza.voicechat.ProcessNameHelper
import sg.cymeza.voicechat.apm.plugins.anr.item.AnrStat

class AnrPlugin : ChatModule() {

    @JvmField
    val settings = AnrSettings.Builder().build()

    override fun start3() {
        AnrHandler.ensureHandler()
        val hamoLooperDispatcher = LooperMessageDispatcher.getInstance()
        if (!ProcessNameHelper.isMainProcess(ProcessNameHelper.getProcessName())) {
            LooperMessageMonitor.listener = hamoLooperDispatcher
            LoopLogger.addDispatcher(LooperMessageMonitor.logListener)
        }
    }

    override fun isAvailable(context: Context): Boolean {
        return true
    }

    override fun getName4(): String {
        return "AnrPlugin"
    }

    companion object {
        // Stats reported before the APM is initialized
        @JvmField
        var pendingStats: HashSet<AnrStat>? = null

        fun report(stat: AnrStat) {
            Log.i("AnrPlugin", "report, isInit: ${Apm.isInitialized()},: $stat")
            AnrReportCollect.collectData(stat)
            if (Apm.isInitialized()) {
                val plugin = Apm.getInstance().getPlugin(AnrPlugin::class.java)
                // Nothing is reported to the registry if no AnrPlugin instance is registered.
                plugin?.let { Apm.getInstance().pluginRegistry.report(it, stat) }
            } else {
                // The set is created on first use; equal stats collapse into one entry.
                pendingStats?.add(stat) ?: let {
                    pendingStats = hashSetOf()
                    pendingStats?.add(stat)
                }
            }
        }
    }
}
