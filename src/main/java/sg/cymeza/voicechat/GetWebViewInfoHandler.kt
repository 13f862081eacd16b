/*
 * Answers the JS bridge method getWebViewInfo with a JSON object holding an integer openMode
 * chosen from the concrete type of the hosting container. A recognized CommonWebDialog,
 * WebProcessActivity or WebDelegate gives a code, and any other host gives -1.
 */
package sg.cymeza.voicechat

import org.json.JSONObject
import sg.dalvadex.live.web.CommonWebDialog
import sg.dalvadex.live.web.WebProcessActivity
import sg.dalvadex.live.web.common.loading.WebDelegateType

class GetWebViewInfoHandler(webWrapper: JsBridgeHost) :
    BaseJSNativeMethod(webWrapper) {
    val webWrapper: WebWrapper = webWrapper

    override fun getName(): String {
        return "getWebViewInfo"
    }

    override fun handle(json: JSONObject, callback: JsBridgeResponder) {
        val result = JSONObject()
        // If anything throws, result stays empty and is still passed to onSuccess, so callers may
        // receive {} with no openMode.
        try {
            val server = this.webWrapper.getHost()
            val openMode: Int
            if (server is CommonWebDialog) {
                // For example, showType 0, 3 and 4 all map to 2, while an unlisted value such as 7
                // gives -1.
                openMode = when (server.showType) {
                    0 -> 2
                    1 -> 1
                    2 -> 3
                    3, 4 -> 2
                    else -> -1
                }
            } else if (server is WebProcessActivity) {
                openMode = 4
            } else if (server is WebDelegate) {
                openMode = when (server.builder.delegateType) {
                    WebDelegateType.TYPE_FLOAT_VIEW -> 5
                    WebDelegateType.TYPE_ACT_PANEL -> 6
                    else -> -1
                }
            } else {
                openMode = -1
            }
            result.put("openMode", openMode)
        } catch (e: Exception) {
        }
        YYLog.info(
            "getWebViewInfo",
            "handleMethodCall json=" + json + " ,result=" + result
        )
        callback.onSuccess(result)
    }
}
