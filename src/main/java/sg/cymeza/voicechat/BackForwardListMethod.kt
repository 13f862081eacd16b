/*
 * Answers the page's "historyStack" bridge call with the URLs from a copy of the WebView's
 * back-forward list, oldest first. Only the last `length` entries are included. Each entry becomes
 * an object with a "url" key in a JSON array under "list", which is sent through the responder's
 * onSuccess. Any failure while reading the history sends an error through MessageDispatcher
 * instead.
 */
package sg.cymeza.voicechat

import android.webkit.WebBackForwardList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BackForwardListMethod(jsBridgeHost: JsBridgeHost?) : BaseJSNativeMethod(
    jsBridgeHost
) {
    override fun getName(): String {
        return "historyStack"
    }

    override fun handle(params: JSONObject, callback: JsBridgeResponder) {
        YYLog.info("BaseJSNativeMethod", "handle JSNativeBackForwardList")
        // length defaults to 10 entries when absent.
        var i = 10
        try {
            i = params.optInt("length", 10)
        } catch (e: JSONException) {
        }
        val result = JSONObject()
        try {
            val copyBackForwardList : WebBackForwardList = host.getWebView().copyBackForwardList()
            val array = JSONArray()
            // With 15 entries and length 10, start is 5, so items 5 to 14 are returned. A length
            // of 0 or less, or one not smaller than the list size, starts at 0 and returns the
            // whole list.
            var startIndex = if(copyBackForwardList.size > i &&  i > 0){copyBackForwardList.size - i }else 0
            val endIndex = copyBackForwardList.getSize()
            while (startIndex < endIndex) {
                val item = JSONObject()
                val itemAtIndex = copyBackForwardList.getItemAtIndex(startIndex)
                item.put("url", itemAtIndex.url)
                array.put(item)
                startIndex++
            }
            result.put("list", array)
            YYLog.info("BaseJSNativeMethod", "handle JSNativeBackForwardList jsonObject=$result")
        } catch (e: Exception) {
            MessageDispatcher.dispatchMessage(-1, "Exception", 4, callback)
            // Returning here keeps onSuccess from also being called after an error.
            return
        }
        callback.onSuccess(result)
    }
}
