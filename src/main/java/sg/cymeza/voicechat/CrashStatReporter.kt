package sg.cymeza.voicechat

import sg.cymeza.voicechat.apm.plugins.crash.data.CrashStat

/** Writes a crash statistics event to the app log, which survives the process when the network report does not. */
class CrashStatReporter {
    fun report(stat: CrashStat) {
        val map = stat.toMap()
        val builder = StringBuilder("crash stat:")
        for ((key, value) in map) {
            builder.append(' ').append(key).append('=').append(value)
        }
        LogFacade.error("CrashReport", builder.toString())
    }
}
