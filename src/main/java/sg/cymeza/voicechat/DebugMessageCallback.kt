/*
 * Wraps a Graph API request callback. It logs each entry of the response's __debug__.messages
 * array through the SDK logger, then passes the response on to the wrapped callback if one was
 * given.
 */
package sg.cymeza.voicechat

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.LoggingBehavior

class DebugMessageCallback(val delegate: GraphRequest.Callback?) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        // A missing JSON body or __debug__ object leaves list null, so nothing is logged.
        val debug = response.jsonObject?.optJSONObject("__debug__")
        val list = debug?.optJSONArray("messages")
        if (list != null) {
            val size = list.length()
            if (size > 0) {
                for (i in 0 until size) {
                    val element = list.optJSONObject(i) ?: continue
                    var message = element.optString("message")
                    val type = element.optString("type")
                    val link = element.optString("link")
                    if (message == null || type == null) {
                        continue
                    }
                    var behavior =
                        LoggingBehavior.GRAPH_API_DEBUG_INFO
                    // Only the type "warning" maps to the warning behavior. Any other type,
                    // including an empty one, logs as debug info.
                    if (type == "warning") {
                        behavior =
                            LoggingBehavior.GRAPH_API_DEBUG_WARNING
                    }
                    // A non-empty link is appended, for example message "m" with link "l" becomes
                    // "m Link: l".
                    if (!SdkUtility.isNullOrEmpty(link)) {
                        message = "$message Link: $link"
                    }
                    com.facebook.internal.Logger.log(behavior, "GraphRequest", message)
                }
            }
        }
        // The delegate is called whether or not any debug messages were found.
        if (delegate == null) {
            return
        } else {
            delegate.onCompleted(response)
            return
        }
    }
}
