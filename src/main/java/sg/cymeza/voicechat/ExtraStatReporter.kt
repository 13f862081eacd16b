package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

/** Puts the gift panel's multi-mic selection state on a report: where it came from and the action. */
class ExtraStatReporter private constructor() : StatReportListener {
    override fun onStatReport(report: GNStatReportWrapper) {
        report.putData("source", GiftReportConfig.source)
        report.putData("select_action", FrequencyConfig.selectAction)
    }

    companion object {
        @JvmField
        val instance = ExtraStatReporter()
    }
}
