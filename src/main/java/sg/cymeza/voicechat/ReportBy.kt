package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.stat.BaseStatReport

/**
 * Fills this report's fields in [block], adds the common fields and sends the event. With [needResend]
 * the event goes through the stat SDK's deferred queue, which keeps it until it is delivered.
 */
fun <T : BaseStatReport> T.reportBy(needResend: Boolean = false, block: T.() -> Unit) {
    block()
    fillCommonField()
    sendAndClear(eventId, TAG, needResend)
}

fun <T : BaseGeneralReporter> T.reportBy(needResend: Boolean = false, block: T.() -> Unit) {
    block()
    fillCommonField()
    sendAndClear(eventId, TAG, needResend)
}

private fun GNStatReportWrapper.sendAndClear(eventId: String, tag: String, needResend: Boolean) {
    val event = GNStatReportWrapper()
    event.putAll(this)
    clear()
    if (needResend) {
        event.reportDefer(eventId)
    } else {
        event.reportStatTagged(eventId, tag)
    }
}
