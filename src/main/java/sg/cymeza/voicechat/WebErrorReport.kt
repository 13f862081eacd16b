package sg.cymeza.voicechat

import java.util.LinkedHashMap

/** The report of a bridge call the page was refused: the error code, the page and entrance urls and the call. */
class WebErrorReport(
    pageId: String,
    private val errorCode: Int,
    private val url: String,
    private val entranceUrl: String,
    jsRequest: JSRequest
) : BaseTrackingPage(pageId) {
    private val callbackId: String = jsRequest.callbackId
    private val apiName: String = jsRequest.methodName

    // The bridge's report event (BridgeInvokeReport's), told apart by action "reject".
    override fun getPageName(): String = "05304033"

    override fun fillParams(params: LinkedHashMap<String, String>) {
        params["action"] = "reject"
        params["error_code"] = errorCode.toString()
        params["url"] = url
        params["entrance_url"] = entranceUrl
        params["callback_id"] = callbackId
        params["invoke_apiname"] = apiName
    }
}
