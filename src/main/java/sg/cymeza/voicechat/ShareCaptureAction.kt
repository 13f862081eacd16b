package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.webkit.WebView

/**
 * The constructor arguments are not kept. invoke only calls onCaptured.
 */
class ShareCaptureAction(
    webView: WebView,
    filePath: String?,
    bitmap: Bitmap?
) : Function1<() -> Unit, Unit> {
    /** onCaptured is the waiter's "page captured" callback. */
    override fun invoke(onCaptured: () -> Unit) {
        onCaptured()
    }
}
