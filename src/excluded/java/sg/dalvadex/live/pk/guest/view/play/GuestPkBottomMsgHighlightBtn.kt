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
import sg.cymeza.voicechat.LazyInitializer
import sg.cymeza.voicechat.LazyUtils
import sg.cymeza.voicechat.LazyValue
import sg.cymeza.voicechat.MarqueeViewHolder
import sg.cymeza.voicechat.ViewBindingUtils

class GuestPkBottomMsgHighlightBtn(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet, 0) {

    companion object {

        @JvmField
        val lazyValue: LazyValue<Int> = LazyUtils.lazy(LazyInitializer(1))
    }

    val binding: MarqueeViewHolder

    init {
        LayoutInflater.from(context).inflate(2013659146, this)
        // Both child views are required, and a missing one fails construction with its resource
        // name.
        val textView = ViewBindingUtils.findChildViewById(2013593616, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(2013593616)))
        val marqueeView = ViewBindingUtils.findChildViewById(2013593630, this) as MarqueeAppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(2013593630)))
        this.binding = MarqueeViewHolder(
            this,
            textView,
            marqueeView
        )
    }

    fun showHighlightedMessage(str: String, str2: String) {
        val spannableStringBuilder = SpannableStringBuilder()
        val spannableString = SpannableString(str)
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended after this span does not pick up
        // the colour or bold. An empty str gives zero-length spans.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FFBE19")), 0, str.length, 33)
        // Style 1 is Typeface.BOLD.
        spannableString.setSpan(StyleSpan(1), 0, str.length, 33)
        spannableStringBuilder.append(spannableString)
        // The second part is plain text, separated from the highlighted part by one space. For "A"
        // and "won", the marquee shows "A won" with only "A" highlighted.
        spannableStringBuilder.append(" $str2")
        this.binding.subtitleView.startMarquee(spannableStringBuilder)
    }
}
