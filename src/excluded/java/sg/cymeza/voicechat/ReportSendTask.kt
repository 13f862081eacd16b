/*
 * Builds a JSON POST request to send_report_data on the MockServerConfig address over plain HTTP,
 * then passes ReportLogHelper.encoder and the request to kk9.w and calls z with a ReportCallback.
 */
package sg.cymeza.voicechat

class ReportSendTask(val payload: String) : Runnable {

    override fun run() {
        val address = MockServerConfig.getServerAddress()
        val reqBody = FilterBase.createStringBody(
            y47.x("application/json"),
            payload
        )
        val request = okhttp3.Request.Builder()
            .url("http://$address/send_report_data")
            .method("POST", reqBody)
            .build()


        val client = ReportLogHelper.encoder
        kk9.w(client, request, false).z(ReportLogHelper.ReportCallback())
    }
}
