/*
 * Builds a tracking record for one JavaScript bridge call. The constructor copies the callback id,
 * method name and stringified params out of the JSRequest. fillParams writes them, with action,
 * channel, url, host and invoke time, into the ordered parameter map. A null url is reported as
 * the text "null", and a url with no host is reported as "unknown".
 */
package sg.cymeza.voicechat

import android.net.Uri
import java.util.LinkedHashMap

class BridgeInvokeReport(
    pageId: String,
    private val action: Int,
    private val channel: Int,
    private val url: String?,
    jsRequest: JSRequest,
    private val invokeTime: Long
) : BaseTrackingPage(pageId) {
    private val callbackId: String = jsRequest.callbackId
    private val apiName: String = jsRequest.methodName

    /**
     * Params that throw while being stringified are stored as an empty string, so the report is
     * still built.
     */
    private val invokeParams: String = try {
        jsRequest.params.toString()
    } catch (ignored: Throwable) {
        ""
    }

    override fun getPageName(): String = REPORT_VERSION

    override fun fillParams(params: LinkedHashMap<String, String>) {
        params["action"] = action.toString()
        params["channel"] = channel.toString()
        params["url"] = url?.toString() ?: "null"
        params["format_url"] = formatUrl(url ?: "")
        val uri = Uri.parse(url ?: "")
        params["host"] = uri.host ?: UNKNOWN
        params["bridge_type"] = BRIDGE_TYPE
        params["callback_id"] = callbackId
        params["invoke_apiname"] = apiName
        params["invoke_params"] = invokeParams
        params["invoke_time"] = invokeTime.toString()
    }

    private fun formatUrl(rawUrl: String): String {
        return try {
            if (rawUrl.isNullOrEmpty()) "null" else {
                var normalizedUrl = Uri.parse(rawUrl).buildUpon().clearQuery().build().toString()
                normalizedUrl = normalizedUrl.substringBefore("#", normalizedUrl)
                normalizedUrl = normalizedUrl.trim()
                if (normalizedUrl.endsWith(".html", false)) normalizedUrl else "$normalizedUrl/index.html"
            }
        } catch (ignored: Throwable) {
            "null"
        }
    }

    companion object {
        private const val UNKNOWN = "unknown"
        private const val BRIDGE_TYPE = "bgobridge"
        private const val REPORT_VERSION = "05304033"
    }
}
