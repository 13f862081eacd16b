/*
 * Shows a throttled SSL error toast and then reports the error details, catching every failure so
 * callers never see an exception.
 */
package sg.cymeza.voicechat

import android.net.http.SslError
import android.os.SystemClock
import android.widget.Toast
import java.net.URL

class SslErrorNotifier {
    companion object {
        @JvmField
        var lastToastTime = 0L

        fun reportSslError(e: SslError?) {
            try {
                // Shows at most one toast per 30 seconds of elapsed realtime; because
                // lastToastTime starts at 0, no toast appears within the first 30 seconds after
                // boot.
                if (SystemClock.elapsedRealtime() - lastToastTime > 30_000) {
                    ToastUtils.showToast(
                        Toast.LENGTH_SHORT,
                        try { NewResourceUtils.getString(R.string.al1) } catch (e: Exception) { ResourceUtils.getString2(R.string.al1)!! }
                    )
                    lastToastTime = SystemClock.elapsedRealtime()
                }
            } catch (e: Throwable) {
                // A failure while showing the toast skips the report as well.
                return
            }
            try {
                if (e == null) {
                    // A null error is still reported, with an empty host and the code -99.
                    ReportHelper.reportSslError("", -99, "", null)
                } else {
                    var host = ""
                    val url = e.url
                    if (url != null) {
                        try {
                            URL(url).host?.let { host = it }
                        } catch (e: Exception) {
                            // a malformed url leaves the host empty
                        }
                    }
                    ReportHelper.reportSslError(host, e.primaryError, e.url, e.certificate?.toString())
                }
            } catch (e: Throwable) {
                // reporting failures are ignored
            }
        }
    }
}
