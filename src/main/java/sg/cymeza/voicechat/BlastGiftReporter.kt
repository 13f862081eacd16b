package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

/** Reports how loading a blast gift's animation package went. */
object BlastGiftReporter {
    /**
     * result is "1" for success and "2" for failure; cost is in ms; giftState is
     * BlastGiftHelper.getGiftState; taskCount the downloads queued when the load started.
     */
    @JvmStatic
    fun report(giftId: Int, result: String, cost: Long, fromType: String?, giftState: Int, reportTag: String?, taskCount: Int) {
        val stat = GNStatReportWrapper()
        stat.putData("gift_id", giftId.toString())
        stat.putData("result", result)
        stat.putData("cost", cost.toString())
        stat.putData("from_type", fromType ?: "")
        stat.putData("gift_state", giftState.toString())
        stat.putData("tag", reportTag ?: "")
        stat.putData("task_count", taskCount.toString())
        StatReporter.report(stat, "blast_gift_load", "BlastGiftReporter")
    }
}
