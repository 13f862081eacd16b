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
) : Function1<CaptureCallback, Unit> {
    override fun invoke(cb: CaptureCallback) {
        cb.onCaptured()
    }
}
