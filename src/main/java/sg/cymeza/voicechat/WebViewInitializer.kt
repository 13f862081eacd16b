package sg.cymeza.voicechat

import android.content.Context
import android.webkit.WebSettings

/** Loads the WebView provider up front; throws AndroidRuntimeException when no WebView is installed. */
object WebViewInitializer {
    @JvmStatic
    fun ensureLoaded(context: Context) {
        WebSettings.getDefaultUserAgent(context)
    }
}
