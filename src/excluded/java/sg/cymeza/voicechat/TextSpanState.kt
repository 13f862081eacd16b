/*
 * Keeps the values that ImageTextView.setGiftMsg needs across suspension points in mutable fields.
 * invokeSuspend records the resumed value, marks labelBits, and calls setGiftMsg again with null
 * and zero arguments, so that call can only continue from the values already stored here.
 */
package sg.cymeza.voicechat

import android.text.SpannableStringBuilder
import kotlin.jvm.internal.Ref
import sg.dalvadex.live.widget.ImageTextView

/**
 * Suspended state of [ImageTextView.setGiftMsg]: the values kept between
 * suspension points and the label it resumes from.
 */
internal class TextSpanState(
    val view: ImageTextView
) {

    var lengthRef: Ref.IntRef? = null
    var textView: ImageTextView? = null
    var spannedText: SpannableStringBuilder? = null
    var hint: String? = null
    var text: String? = null
    var color: String? = null
    var spannedHint: SpannableStringBuilder? = null
    var model: BitmapLruCache? = null
    var onStart: ((Any?) -> Any?)? = null
    var onEnd: ((Any?) -> Any?)? = null
    var suspendResult: Any? = null
    var labelBits: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        suspendResult = result
        // The sign bit of labelBits is set on every resume, and the lower bits are kept as they
        // were.
        labelBits = labelBits or Int.MIN_VALUE
        return view.setGiftMsg(null, null, 0, null, null, null)
    }
}
