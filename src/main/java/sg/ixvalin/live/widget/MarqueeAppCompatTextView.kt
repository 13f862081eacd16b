/*
 * Keeps a single-line text view scrolling its text as a marquee without needing real focus.
 * TextView runs a MARQUEE ellipsis only while the view is focused or selected, so this view always
 * reports itself as focused and ignores callbacks for losing focus or window focus. startMarquee
 * swaps the text by clearing the selection, setting the text and selecting the view again a second
 * later.
 */
package sg.ixvalin.live.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import sg.cymeza.voicechat.BoolLogger
import sg.cymeza.voicechat.InflateMarqueeRunnable
import sg.cymeza.voicechat.UiThreadUtils

class MarqueeAppCompatTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    val alwaysFocused = true

    override fun isFocused() = alwaysFocused

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 repeats the scroll without limit.
        marqueeRepeatLimit = -1
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        UiThreadUtils.postDelayed(InflateMarqueeRunnable(this, 0), 1000L)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus)
        }
    }

    fun startMarquee(text: CharSequence?) {
        val enable: Boolean
        // Null or empty text leaves the current text and selection untouched; only enable=false is
        // logged.
        if (text != null && text.isNotEmpty()) {
            enable = true
            isSelected = false
            setText(text)
            UiThreadUtils.postDelayed({
                isSelected = true
            }, 1000L)
        } else {
            enable = false
        }
        BoolLogger.log("startMarqueeInternal: enable=", enable, "MarqueeAppCompatTextView")
    }
}
