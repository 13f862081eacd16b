package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.base.report.BaseGeneralReporter

/** Stat reports of the IM screens and of general reporters, plus ANR report text helpers. */
object ReportUtils {
    private const val EVENT_IM_INFO = "012101017"
    private const val EVENT_MESSAGE_PAGE = "012101016"
    private const val TAG_IM_INFO = "im_report-info"

    private fun uidString(uid: Int): String = (uid.toLong() and 0xFFFFFFFFL).toString()

    @JvmStatic
    fun compressBase64(content: String?): String? = ReportUtils2.compressBase64(content)

    @JvmStatic
    fun parseStack(block: String?): ReportUtils2.StackInfo = ReportUtils2.parseStack(block)

    @JvmStatic
    fun parseCpuInfo(cpuTopOutput: String?): ReportUtils2.CpuInfo = ReportUtils2.parseCpuInfo(cpuTopOutput)

    @JvmStatic
    fun createReport(action: Int, uid: Int): StatsReporter3 =
        GNStatReportWrapper()
            .putData("action", action.toString())
            .putData("to_uid", uidString(uid))

    @JvmStatic
    fun reportImInfoSimple(action: Int, uid: Int) {
        createReport(action, uid).reportStatTagged(EVENT_IM_INFO, TAG_IM_INFO)
    }

    @JvmStatic
    fun report(action: Int, uid: Int) {
        reportImInfoSimple(action, uid)
    }

    @JvmStatic
    fun reportImInfo(action: Int, uid: Int, count: Int, status: String, source: Int) {
        createReport(action, uid)
            .putData("count", count.toString())
            .putData("status", status)
            .putData("source", source.toString())
            .reportStatTagged(EVENT_IM_INFO, TAG_IM_INFO)
    }

    @JvmStatic
    fun reportMessageSend(uid: Int, msgType: Byte, result: Int, sendSeq: Long) {
        createReport(2, uid)
            .putData("msg_type", msgType.toString())
            .putData("result", result.toString())
            .putData("send_seq", sendSeq.toString())
            .reportStatTagged(EVENT_IM_INFO, TAG_IM_INFO)
    }

    @JvmStatic
    fun reportMessageShown(item: ChatItemWrapper?, source: String) {
        GNStatReportWrapper()
            .putData("action", "3")
            .putData("style", (item?.style ?: -1).toString())
            .putData("source", source)
            .reportStatTagged(EVENT_MESSAGE_PAGE, "reportMessageShown")
    }

    /** The same report for a chat row: its style is the row's show level (priority). */
    @JvmStatic
    fun reportMessageShown(item: TimestampedItem?, source: String) {
        GNStatReportWrapper()
            .putData("action", "3")
            .putData("style", (item?.priority ?: -1).toString())
            .putData("source", source)
            .reportStatTagged(EVENT_MESSAGE_PAGE, "reportMessageShown")
    }

    @JvmStatic
    fun reportListPageClick(
        uid: String,
        roomId: String,
        action: String,
        tab: String,
        source: String,
        unreadCount: Int,
        isLive: Boolean
    ) {
        GNStatReportWrapper()
            .putData("action", action)
            .putData("to_uid", uid)
            .putData("room_id", roomId)
            .putData("tab", tab)
            .putData("source", source)
            .putData("unread_cnt", unreadCount.toString())
            .putData("is_live", if (isLive) "1" else "0")
            .reportStatTagged(EVENT_MESSAGE_PAGE, "reportListPageClick")
    }

    @JvmStatic
    fun report(eventId: String, immediately: Boolean, withCommon: Boolean, fill: (Any?) -> Any?) {
        val reporter = GNStatReportWrapper()
        fill(reporter)
        reporter.reportStatInternal(eventId, !immediately, if (withCommon) "common" else "")
    }

    @JvmStatic
    fun <T : BaseGeneralReporter> report(reporter: T, immediately: Boolean, fill: (T) -> Unit) {
        fill(reporter)
        reporter.doReport(immediately)
    }
}
