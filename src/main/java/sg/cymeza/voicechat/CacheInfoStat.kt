package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

/** Adds the call stack (and an optional note) to the report sent when the gift panel has no cache info. */
class CacheInfoStat(@JvmField val stack: String?, @JvmField val extra: String?) : StatReportListener {
    override fun onStatReport(report: GNStatReportWrapper) {
        report.putData("stack", stack ?: "")
        if (extra != null) {
            report.putData("extra", extra)
        }
    }
}
