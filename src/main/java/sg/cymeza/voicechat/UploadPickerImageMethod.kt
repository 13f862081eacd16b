/*
 * Handles the uploadPickerImage JS bridge call by opening a file chooser on the current
 * BaseActivity with an ImagePickCallback that holds the responder, a byte limit and any
 * compression settings.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import org.json.JSONObject

class UploadPickerImageMethod(private val handlerContext: JsHandlerContext) : JsHandlerBase(handlerContext) {
    override fun getName(): String = "uploadPickerImage"

    override fun handleMethodCall(params: JSONObject, responder: JsBridgeResponder) {
        Logger2.verbose("BaseJSNativeMethod", "uploadPickerImage $params")
        val activity: Activity? = handlerContext.getActivity()
        val limitSize = params.optInt("limitSize") // 图片大小限制，单位 KB
        val compressJson = params.optJSONObject("compression")
        // Compression is requested by the mere presence of a compression object, whatever it
        // holds.
        val needCompressed = compressJson != null
        // limitSize is in KB: 200 gives 204800 bytes, while 0, a negative or a missing value
        // (optInt returns 0) gives the 5 MB default, 5242880 bytes.
        val limitSizeByte = if (limitSize <= 0) 5 * 1024 * 1024 else limitSize * 1024

        // A null activity or one that is not a BaseActivity returns without calling the responder.
        if (activity !is BaseActivity) {
            return
        }

        val cb = ImagePickCallback(this, responder, limitSizeByte, needCompressed, compressJson)

        @Suppress("UNCHECKED_CAST")
        WebFileChooser.show2(activity, cb as ValueCallback<Uri?>, "")
    }
}
