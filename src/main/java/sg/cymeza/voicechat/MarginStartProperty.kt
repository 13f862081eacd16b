/*
 * Animates a view's start margin as a fraction of the display width, adding dpToPx(75) in get and
 * removing it in set. For example, with a width of 1080, dpToPx(75) = 200 and a margin of 340, get
 * gives 0.5 and set(0.5) gives 340 again.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.View
import android.view.ViewGroup

class MarginStartProperty(private val context: Context) : FloatProperty<View>("setMarginStart") {
    override fun get(view: View): Float {
        val marginParams = view.layoutParams
        val marginStart = if (marginParams is ViewGroup.MarginLayoutParams) marginParams.marginStart else 0
        return (marginStart + DimenUtils.dpToPx(75)).toFloat() / DimenUtils.getDisplayWidth(context)
    }

    override fun setFloatValue(v: View, value: Float) {
        val marginStart = value * DimenUtils.getDisplayWidth(context) - DimenUtils.dpToPx(75)
        ViewUtils2.setMarginStart(marginStart.toInt(), v)
    }
}
