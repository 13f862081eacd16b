/*
 * Holds a WebView creator and a Stack of WebViews, and registers WebViewPoolCallbacks on this pool
 * as soon as it is built.
 */
package sg.cymeza.voicechat

import android.webkit.WebView
import java.util.Stack

class WebViewPool(webViewCreator: ResourceUtils) {
    val webViewCreator: WebViewProvider = webViewCreator
    val webViews = Stack<WebView>()

    init {
        AppContext2.registerCallbacks(WebViewPoolCallbacks(this))
    }
}
