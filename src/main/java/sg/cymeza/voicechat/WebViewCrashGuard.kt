package sg.cymeza.voicechat

import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient

/** Default WebView client that keeps the app alive when a WebView renderer process dies. */
class WebViewCrashGuard : WebViewClient() {
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        Log.e("WebViewCrashGuard", "render process gone, crashed=${detail.didCrash()}")
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        view.destroy()
        return true
    }
}
