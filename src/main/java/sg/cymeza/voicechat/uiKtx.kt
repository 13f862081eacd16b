package sg.cymeza.voicechat

import android.graphics.Paint
import android.view.View
import android.widget.TextView

/** Small view helpers: visibility, dp sizes, underlined text and string resources. */
fun View.toVisible() {
    visibility = View.VISIBLE
}

fun View.toInvisible() {
    visibility = View.INVISIBLE
}

fun View.toGone() {
    visibility = View.GONE
}

fun View.showIf(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

val Float.dpi: Int
    get() = DimenUtils.dpToPx(this)

fun TextView.applyUnderline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

fun Int.formattedString(vararg args: Any?): String = NewResourceUtils.getString(this, *args)

fun <T> List<T>.firstItemOrNull(): T? = firstOrNull()

val <T> T.exhaustive: T
    get() = this

fun CharSequence?.hasContent(): Boolean = !isNullOrEmpty()

fun <T> Iterable<T>.immutableCopy(): Set<T> = java.util.Collections.unmodifiableSet(toCollection(LinkedHashSet()))
