package sg.cymeza.voicechat

/** Hands the stat sender's results to a [SenderCallback]; an exception thrown by the callback is logged, never passed back to the sender. */
class SafeSenderCallback(private val callback: SenderCallback?) {
    fun onSendSuccess(key: String?, value: ByteArray?, priority: Int, createTime: Long) {
        ReportLog.log("report sent key=$key priority=$priority size=${value?.size ?: 0} createTime=$createTime")
    }

    fun onSendFailed(dataType: Int, value: ByteArray?, priority: Int) {
        try {
            callback?.onReportFailed(dataType, value, priority)
        } catch (e: Exception) {
            AppLog2.logError("HamoStatisSDK", "onReportFailed error: $e")
        }
    }
}
