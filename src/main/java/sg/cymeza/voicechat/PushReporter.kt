package sg.cymeza.voicechat

/** Reports what happened to a push (shown, blocked, clicked...) under the push stat event. */
object PushReporter {
    /** The push stat event id that PushStatHelper reports under. */
    private const val EVENT_ID = "050101019"

    /** Set by a caller just around one report; sent when non-empty. */
    @JvmField
    var uiTypeJson: String = ""

    /** Set by a caller just around one report; sent when non-empty. */
    @JvmField
    var currentStyleName: String = ""

    @JvmStatic
    fun report(
        pushId: Int, pushType: Int, msgType: Int, title: String?, packetSeq: Long, pushSource: String?,
        pushKind: Int, appOpened: Boolean, pushBody: String?, pushTime: Long, clickStatus: Int, reason: Int,
        extraA: String?, extraB: String?, toBroadcast: Boolean, extensionMap: Map<String, String>?
    ) {
        val map = HashMap<String, String>()
        map["push_id"] = pushId.toString()
        map["push_type"] = pushType.toString()
        map["msg_type"] = msgType.toString()
        map["title"] = title.orEmpty()
        map["packet_seq"] = packetSeq.toString()
        map["push_source"] = pushSource.orEmpty()
        map["push_kind"] = pushKind.toString()
        map["app_opened"] = if (appOpened) "1" else "0"
        map["push_body"] = pushBody.orEmpty()
        map["push_time"] = pushTime.toString()
        map["click_status"] = clickStatus.toString()
        map["reason"] = reason.toString()
        map["extra_a"] = extraA.orEmpty()
        map["extra_b"] = extraB.orEmpty()
        map["to_broadcast"] = if (toBroadcast) "1" else "0"
        send(map, extensionMap)
    }

    @JvmStatic
    fun report(
        toUid: Int, seqId: Long, msgType: Int, txtType: Long, pushType: Int, deepLink: String?, pushKind: Int,
        appOpened: Boolean, logType: Int, traceId: String?, reason: Int, extraA: String?, extraB: String?,
        resend: Boolean, extensionMap: Map<String, String>?
    ) {
        val map = HashMap<String, String>()
        map["to_uid"] = (toUid.toLong() and 0xFFFFFFFFL).toString()
        map["seq_id"] = seqId.toString()
        map["msg_type"] = msgType.toString()
        map["txt_type"] = txtType.toString()
        map["push_type"] = pushType.toString()
        map["deep_link"] = deepLink.orEmpty()
        map["push_kind"] = pushKind.toString()
        map["app_opened"] = if (appOpened) "1" else "0"
        map["log_type"] = logType.toString()
        map["trace_id"] = traceId.orEmpty()
        map["reason"] = reason.toString()
        map["extra_a"] = extraA.orEmpty()
        map["extra_b"] = extraB.orEmpty()
        map["resend"] = if (resend) "1" else "0"
        send(map, extensionMap)
    }

    /** A report-only push: its show rule, status, report type, the server's extra and its seq. */
    @JvmStatic
    fun report(showRuleId: Int, status: Int, reportType: Int, reportExtra: String?, seqId: Long) {
        val map = HashMap<String, String>()
        map["show_rule_id"] = showRuleId.toString()
        map["status"] = status.toString()
        map["report_type"] = reportType.toString()
        map["report_extra"] = reportExtra.orEmpty()
        map["seq_id"] = seqId.toString()
        send(map, null)
    }

    @JvmStatic
    fun reportSimple(pushType: Int, status: Int, logType: Int, reason: Int, seqId: Long) {
        val map = HashMap<String, String>()
        map["push_type"] = pushType.toString()
        map["status"] = status.toString()
        map["log_type"] = logType.toString()
        map["reason"] = reason.toString()
        map["seq_id"] = seqId.toString()
        send(map, null)
    }

    private fun send(map: HashMap<String, String>, extensionMap: Map<String, String>?) {
        if (uiTypeJson.isNotEmpty()) map["ui_type"] = uiTypeJson
        if (currentStyleName.isNotEmpty()) map["style_name"] = currentStyleName
        if (extensionMap != null) map.putAll(extensionMap)
        YYLog.info("PushReporter", "report $map")
        HamoStatisManager.SingletonHolder.INSTANCE.reportGeneralEventDefer(1, EVENT_ID, map, true)
    }
}
