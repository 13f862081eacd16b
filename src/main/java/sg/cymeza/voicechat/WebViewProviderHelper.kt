package sg.cymeza.voicechat

import android.webkit.WebView

/** Reads the WebView factory provider that the framework loaded. */
object WebViewProviderHelper {
    @JvmStatic
    fun getWebViewProvider(): Any? = try {
        val method = WebView::class.java.getDeclaredMethod("getFactory")
        method.isAccessible = true
        method.invoke(null)
    } catch (t: Throwable) {
        null
    }
}
