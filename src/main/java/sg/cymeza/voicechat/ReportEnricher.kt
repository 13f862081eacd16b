/*
 * Stamps each stat report it is handed with the current time in milliseconds, a fixed type of
 * "100", and the current live scene info.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

class ReportEnricher : StatReportListener {

    override fun onStatReport(report: GNStatReportWrapper) {
        report.putData("action_time", System.currentTimeMillis().toString())
        report.putData("type", "100")
        val _tmp = RoomTypeInfo.getLiveScenceInfo()
        report.putData("live_type", _tmp)
    }
}
