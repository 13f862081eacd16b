package sg.cymeza.voicechat

import xcrash.ICrashCallback
import xcrash.TombstoneParser

/** Receives xCrash native crash logs and reports them as native crash events. */
class NativeCrashHandler(plugin: CrashPlugin) : CrashReporter<NativeCrashStat>(plugin), ICrashCallback {
    @JvmField
    var initStartTime: Long = 0L

    @JvmField
    var initEndTime: Long = 0L

    override fun onCrash(logPath: String?, emergency: String?) {
        ApmLogger.i("CrashReport", "native crash captured: $logPath")
        val data = TombstoneParser.parse(logPath, emergency)
        report(NativeCrashStat(data))
    }

    override fun report(crash: NativeCrashStat) {
        handleCrash(crash)
    }
}
