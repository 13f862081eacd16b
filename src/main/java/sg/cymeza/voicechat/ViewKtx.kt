package sg.cymeza.voicechat

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.Window
import androidx.annotation.StyleableRes

/** Top-level view and window helpers imported by the screens. */

fun View.setSize(width: Int? = null, height: Int? = null, maxHeight: Int? = null) {
    val params = layoutParams ?: return
    width?.let { params.width = it }
    height?.let { params.height = if (maxHeight != null && maxHeight > 0 && it > maxHeight) maxHeight else it }
    maxHeight?.let { ViewUtils2.applyLimit(it, this) }
    requestLayout()
}

@JvmName("floatDpToPx") fun Float.dpToPx(): Int = DimenUtils.dpToPx(this)

@JvmName("intDpToPx") fun Int.dpToPx(): Int = DimenUtils.dpToPx(this)

fun dpToPx(dp: Float): Int = DimenUtils.dpToPx(dp)

fun dpToPx(dp: Int): Int = DimenUtils.dpToPx(dp)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.setPaddingTop(top: Int) = ViewUtils2.setPaddingTop(top, this)

fun setPaddingTop(top: Int, view: View?) = ViewUtils2.setPaddingTop(top, view)

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) = ViewUtils2.setMargins(this, left, top, right, bottom)

@JvmName("viewWithStyledAttributes") fun View.withStyledAttributes(attrs: AttributeSet?, @StyleableRes styleable: IntArray, block: (TypedArray) -> Unit) {
    if (attrs == null) return
    val array = context.obtainStyledAttributes(attrs, styleable)
    try {
        block(array)
    } finally {
        array.recycle()
    }
}

fun withStyledAttributes(view: View, attrs: AttributeSet?, @StyleableRes styleable: IntArray, block: (TypedArray) -> Unit) =
    view.withStyledAttributes(attrs, styleable, block)

fun applyNavigationBarColor(window: Window?, color: Int) {
    window?.applyNavigationBarColor(color)
}

fun applyStatusBarColor(window: Window?, color: Int) {
    window?.applyStatusBarColor(color)
}

/** Click listener that drops repeat taps within 200 ms. */
fun View.onDebouncedClick(action: () -> Any?) = ViewClickHelper.setDebouncedClickListener(this, action)
