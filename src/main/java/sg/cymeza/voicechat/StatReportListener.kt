package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

/** Adds its own fields to a stat report before it is sent. */
interface StatReportListener {
    fun onStatReport(report: GNStatReportWrapper)
}
