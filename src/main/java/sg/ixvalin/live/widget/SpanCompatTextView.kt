/*
 * Lets drawables inside spanned text redraw this view. setText makes this view the callback for
 * the drawable of each UrlImageSpan, so their invalidateDrawable calls arrive here. For
 * BitmapLoader drawables the whole view is invalidated, while other drawables take the normal
 * TextView path.
 */
package sg.ixvalin.live.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import sg.cymeza.voicechat.BitmapLoader
import sg.cymeza.voicechat.SpanDrawableHeight
import sg.cymeza.voicechat.UrlImageSpan

class SpanCompatTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun invalidateDrawable(dr: Drawable) {
        when (dr) {
            is BitmapLoader -> invalidate()
            else -> super.invalidateDrawable(dr)
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        text?.also {
            if (it is Spanned) {
                // Spans are read from the text as it was passed in, over its full range from 0 to
                // its length.
                for (urlSpan in it.getSpans(0, it.length, UrlImageSpan::class.java)) {
                    urlSpan.dwabable.callback = this
                }
                val heightSpans = it.getSpans(0, it.length, SpanDrawableHeight::class.java)
                // any SpanDrawableHeight span ends in a NullPointerException
                if (heightSpans.isNotEmpty()) {
                    throw NullPointerException()
                }
            }
        }
    }
}
