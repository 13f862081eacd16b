/*
 * Tracking record for a web resource request. It uses a fixed event code as its page name and
 * writes the URLs, method, status and error into the params map.
 */
package sg.cymeza.voicechat

class WebResourceReport(pageId: String, val resUrl: String, val reqMethod: String, val pageUrl: String) : BaseTrackingPage(pageId) {
    val eventCode: String = "05304023"
    val cached: Boolean = false
    /**
     * Defaults to 200 and no error, so a caller must set both before reporting a failure.
     */
    var statusCode: Int = 200
    var errorMsg : String? = null
    override fun getPageName(): String {
        return eventCode
    }

    override fun fillParams(map: LinkedHashMap<String, String>) {
        map.put("res_url", resUrl)
        map.put("page_url", pageUrl)
        map.put("req_method", reqMethod)
        map.put("status_code", statusCode.toString())
        // A null error message is written as an empty string, so the key is always present.
        map.put("error_msg", errorMsg ?: "")
    }
}
