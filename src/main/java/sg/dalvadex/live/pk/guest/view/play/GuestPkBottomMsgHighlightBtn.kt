/*
 * Shows a two-part message in a scrolling text view beside a title, and caps the message width so
 * title and message together stay within a shared maximum. The init block inflates the layout and
 * builds `binding`. `showHighlightedMessage` fills and starts the marquee. `fitMessageWidth` runs
 * after layout, once the title has a measured width.
 */
package sg.dalvadex.live.pk.guest.view.play

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.ixvalin.live.widget.MarqueeAppCompatTextView
import sg.cymeza.voicechat.LazyUtils
import sg.cymeza.voicechat.LazyValue
import sg.cymeza.voicechat.MarqueeViewHolder
import sg.cymeza.voicechat.MaxTextWidthProvider
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewBindingUtils

class GuestPkBottomMsgHighlightBtn(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet, 0) {

    companion object {

        /** The widest the whole button (title and message) may be. */
        @JvmField
        val lazyValue: LazyValue<Int> = LazyUtils.lazy(MaxTextWidthProvider())
    }

    /**
     * Holds this view, the title TextView and the marquee message view; both public methods reach
     * the children only through it.
     */
    val binding: MarqueeViewHolder

    init {
        LayoutInflater.from(context).inflate(R.layout.guest_pk_bottom_msg_highlight_btn, this)
        // A missing child throws NullPointerException naming the resource id, so a layout mismatch
        // fails at construction instead of on first use.
        val textView = ViewBindingUtils.findChildViewById(R.id.title_view, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.title_view)))
        val marqueeView = ViewBindingUtils.findChildViewById(R.id.subtitle_view, this) as MarqueeAppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.subtitle_view)))
        this.binding = MarqueeViewHolder(
            this,
            textView,
            marqueeView
        )
    }

    /**
     * Builds one marquee text: `str` is coloured and styled across its full length, then a space
     * and plain `str2` follow. For example ("Host", "wins") gives "Host wins" with only "Host"
     * highlighted.
     */
    fun showHighlightedMessage(str: String, str2: String) {
        val spannableStringBuilder = SpannableStringBuilder()
        val spannableString = SpannableString(str)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FFBE19")), 0, str.length, 33)
        spannableString.setSpan(StyleSpan(1), 0, str.length, 33)
        spannableStringBuilder.append(spannableString)
        spannableStringBuilder.append(" $str2")
        this.binding.subtitleView.startMarquee(spannableStringBuilder)
    }

    /**
     * Limits the scrolling message to the width the title leaves inside [lazyValue]; run after
     * layout, once the title has its width.
     */
    fun fitMessageWidth() {
        val titleWidth = binding.titleView.width
        // Example: a cap of 300 px and a 120 px title leave 180 px for the message. A 350 px title
        // gives 0 rather than a negative width.
        binding.subtitleView.maxWidth = Math.max(0, lazyValue.getValue() - titleWidth)
        binding.subtitleView.requestLayout()
    }
}
