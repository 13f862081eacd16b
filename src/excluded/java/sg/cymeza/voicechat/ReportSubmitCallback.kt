/*
 * Handles the server reply to a report upload. Each report in validReports is cleared by its z_4
 * key only when the response has no x and its JSON says success is true.
 */
package sg.cymeza.voicechat

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONException

class ReportSubmitCallback(val validReports: List<InstrumentData>) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.x == null && response.jsonObject?.getBoolean("success") == true) {
                for (report in validReports) {
                    ReportManager.clearReport(report.z_4)
                }
            }
        } catch (e: JSONException) {
            // a response without a readable "success" flag leaves the reports in place
        }
    }
}
