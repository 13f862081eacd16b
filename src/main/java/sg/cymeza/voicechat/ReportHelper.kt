package sg.cymeza.voicechat

import sg.dalvadex.live.base.report.BaseGeneralReporter

/**
 * Web page load timing and the web/stat report entry points. An instance keeps, in [extraParams], the
 * elapsed-realtime start of each page load that has not finished yet.
 */
class ReportHelper {
    var extraParams: HashMap<String, Long> = HashMap()

    companion object {
        private const val TAG = "WebViewReport"

        /** Fills and sends one event of the reporter; the flag is passed on as [reportBy]'s needResend. */
        @JvmStatic
        fun <T : BaseGeneralReporter> report(reporter: T, needEndTime: Boolean = false, block: T.() -> Unit) {
            reporter.reportBy(needEndTime, block)
        }

        /** A page load outcome: status "1" finished, "2" failed with the WebView error code, "3" left unfinished. */
        @JvmStatic
        fun reportWebViewLoad(code: Int, costMs: Long, url: String?, status: String, description: String?) {
            YYLog.info(TAG, "load status=$status, code=$code, cost=$costMs, url=$url, desc=$description")
        }

        @JvmStatic
        fun reportSslError(host: String?, error: Int, url: String?, certificate: String?) {
            YYLog.warn(TAG, "ssl error=$error, host=$host, url=$url, certificate=$certificate")
        }

        /** A refused JS bridge call: [source] "0" refused by the bridge for the page url, "1" by the server for the scopes. */
        @JvmStatic
        fun reportForbiddenAccess(method: String?, target: String?, source: String, code: String?) {
            YYLog.warn(TAG, "forbidden access method=$method, target=$target, source=$source, code=$code")
        }
    }
}
