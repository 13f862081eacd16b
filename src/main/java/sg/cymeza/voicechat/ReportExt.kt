package sg.cymeza.voicechat

import sg.dalvadex.live.base.report.BaseGeneralReporter

/** Fills a general reporter's keys and sends its event. */
object ReportExt {
    @JvmStatic
    fun <T : BaseGeneralReporter> report(reporter: T, immediately: Boolean, fill: (T) -> Any?) {
        fill(reporter)
        reporter.doReport(immediately)
    }
}
