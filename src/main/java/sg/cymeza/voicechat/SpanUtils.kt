/*
 * Builds SpannableStrings. One method puts a drawable span over a single object-replacement
 * character. The other colours the whole of a piece of text.
 */
package sg.cymeza.voicechat

import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan

object SpanUtils {
    fun createImageSpan(resId: Int, h: Int, w: Int): SpannableString {
        val drawable = ResourceHelper.getDrawable(resId)
        val content = SpannableString("\uFFFC")
        // If the drawable cannot be loaded, the bare placeholder character is returned without any
        // span.
        if (drawable != null) {
            // The bounds take width before height, so createImageSpan(id, 20, 40) gives a drawable
            // 40 wide and 20 tall.
            drawable.setBounds(0, 0, w, h)
            content.setSpan(
                DrawableImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM),
                0,
                content.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return content
    }

    fun colorSpan(color: Int, content: CharSequence): SpannableString {
        val span = SpannableString(content)
        // The span covers the full text, so empty content gets a zero-length span.
        span.setSpan(
            ForegroundColorSpan(color),
            0,
            content.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return span
    }
}
