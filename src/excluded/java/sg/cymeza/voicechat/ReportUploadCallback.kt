/*
 * Re-reports each held report's payload through ReportManager only when a Graph API upload
 * response has no error and reports success.
 */
package sg.cymeza.voicechat

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONException

class ReportUploadCallback(
    val validReports: ArrayList<ReportItem>
) : GraphRequest.Callback {
    override fun onCompleted(graphResponse: GraphResponse) {
        // A missing or non-boolean success field throws JSONException, which is swallowed, so
        // nothing is reported.
        try {
            if (graphResponse.error == null &&
                graphResponse.jsonObject?.getBoolean("success") == true) {
                val it = validReports
                for (report in it) {
                    ReportManager.report(report.payload)
                }
            }
        } catch (_: JSONException) {
        }
    }
}
