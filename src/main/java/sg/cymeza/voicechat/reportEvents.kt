package sg.cymeza.voicechat

import sg.dalvadex.live.base.report.BaseGeneralReporter

/** Fills this reporter in [block] and sends the event, as [reportBy] does. */
fun <T : BaseGeneralReporter> T.reportFastIsStateNotReady(needResend: Boolean = false, block: T.() -> Unit) =
    reportBy(needResend, block)

fun <T : BaseGeneralReporter> T.reportPageEvent(needResend: Boolean = false, block: T.() -> Unit) =
    reportBy(needResend, block)

/** Fills this reporter in [block] and reports it; the fields are cleared afterwards unless [clearCommonFields] is false. */
fun <T : BaseGeneralReporter> T.report(clearCommonFields: Boolean = true, block: T.() -> Unit) {
    block()
    if (clearCommonFields) doReport() else doReportAndKeepCache()
}
