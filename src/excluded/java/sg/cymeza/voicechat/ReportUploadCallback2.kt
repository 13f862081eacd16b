/*
 * Callback for a Graph request that uploads instrument reports: when the response has no error and
 * its JSON says success, each report in validReports is passed to ReportManager.report. Nothing
 * runs while the crash shield marks AnrReportUploader as shielded, and any throwable goes to
 * CrashShieldUtil.handleThrowable.
 */
package sg.cymeza.voicechat

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONException

class ReportUploadCallback2(private val validReports: List<InstrumentData>) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        if (CrashShieldUtil.isShielded(AnrReportUploader::class.java)) {
            return
        }
        try {
            var success: Boolean
            try {
                if (response.error == null) {
                    val responseJson = response.jsonObject
                    // A missing JSON body counts as failure, and a missing success key makes
                    // getBoolean throw JSONException, which is swallowed, so nothing is reported.
                    if (responseJson != null && responseJson.getBoolean("success")) {
                        success = true
                    } else {
                        success = false
                    }
                    if (success) {
                        for (data in validReports) {
                            ReportManager.report(data.z_4)
                        }
                    }
                }
            } catch (e: JSONException) {
            }
        } catch (e: Throwable) {
            CrashShieldUtil.handleThrowable(e, AnrReportUploader::class.java)
        }
    }
}
