package sg.cymeza.voicechat

import android.util.Property
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

/** Layout helpers: sizes, margins, offsets, visibility and the layout direction. */
fun setMarginTop(margin: Int, view: View?) = ViewUtils2.setTopMargin(margin, view)

fun setWidth(width: Int, view: View?) = ViewUtils2.setViewWidth(width, view)

fun View.updateSize(width: Int?, height: Int?) = setSize(width, height)

fun View.setCardSize(width: Int, height: Int) = ViewUtils2.setSize(this, width, height)

fun View.visibleIfTrue(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Moves the view [offsetPx] from its parent's start edge. */
fun applyHorizontalOffset(offsetPx: Int, view: View?) {
    val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginStart = offsetPx
    view.layoutParams = params
}

/** Right-to-left layouts mirror the offsets that left-to-right ones put on the right. */
val isCompactLayout: Boolean
    get() = ViewUtils2.isRtl()

/** A progress bar's fill as a fraction of its max. */
val progressRatioProperty: Property<ProgressBar, Float> =
    object : Property<ProgressBar, Float>(Float::class.java, "progressRatio") {
        override fun get(bar: ProgressBar): Float = if (bar.max == 0) 0f else bar.progress.toFloat() / bar.max

        override fun set(bar: ProgressBar, value: Float) {
            bar.progress = (value * bar.max).toInt()
        }
    }
