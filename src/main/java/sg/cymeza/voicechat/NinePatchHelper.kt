/*
 * Unrelated helpers. They render a stack trace, build a horizontally stretchable nine-patch from a
 * plain bitmap, test a list for a first match, and check an Int threshold. As a Supplier, the
 * object gives a new ConcurrentSkipListMap per get.
 */
package sg.cymeza.voicechat

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.text.TextUtils
import android.view.View

import java.io.PrintWriter
import java.io.StringWriter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.concurrent.ConcurrentSkipListMap

object NinePatchHelper : Supplier4<Any?> {
    @JvmStatic
    fun logException(tag: String, e: Throwable) {
        val sw = StringWriter()
        e.printStackTrace(PrintWriter(sw))
        sw.toString()
    }

    fun createNinePatch(resources: Resources, bmp: Bitmap, width: Int): NinePatchDrawable {
        // Declares the bitmap as drawn for 320 dpi, so drawing scales it against the display
        // density.
        bmp.density = 320

        val xDivs = IntArray(2)
        val yDivs = IntArray(2)
        val colors = IntArray(9)
        xDivs[0] = 60
        // The stretch region ends 60 px before the right edge; widths of 60 or less fall back to
        // 61. For example, width 200 stretches columns 60 to 140.
        xDivs[1] = if (width > 60) width - 60 else 61
        yDivs[0] = 23
        // Only rows 23 to 25 stretch vertically.
        yDivs[1] = 25
        // Two x divs and two y divs give 3 by 3 regions, hence 9 color entries.
        colors.fill(1)

        // Serialized nine-patch chunk: a 4-byte header (flag, 2 x divs, 2 y divs, 9 colors), seven
        // zero ints for offsets and padding, then the divs and colors. That is 4 + 28 + 16 + 36 =
        // 84 bytes, in native byte order.
        val chunk = ByteBuffer.allocate(84)
            .order(ByteOrder.nativeOrder())
            .apply {
                put(1)
                put(2)
                put(2)
                put(9)
                putInt(0)
                putInt(0)
                putInt(0)
                putInt(0)
                putInt(0)
                putInt(0)
                putInt(0)
                putInt(xDivs[0])
                putInt(xDivs[1])
                putInt(yDivs[0])
                putInt(yDivs[1])
                colors.forEach { putInt(it) }
            }.array()

        // Passed as the drawable's padding: 60 px left and right, none on top or bottom.
        val insets = Rect(60, 0, 60, 0)
        val locale = Locale.getDefault()
        val ninePatch = if (
            TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
        ) {
            Rect(60, 0, 60, 0)
        } else {
            insets
        }

        return NinePatchDrawable(resources, bmp, chunk, ninePatch, null)
    }

    /**
     * Returns true at the first element the predicate accepts and stops there; an empty list gives
     * false.
     */
    fun List<Any>.anyMatch(predict: (Any?) -> Boolean): Boolean {
        this.let {
            var m = false
            for (element in this) {
                if (predict(element)) {
                    m = true
                    break
                }
            }
            return m
        }
    }

    /**
     * Each call builds a new empty sorted map, so callers never share one.
     */
    override fun get(): Any? {
        return ConcurrentSkipListMap<Any, Any>()
    }

    /**
     * True for 5 and above: 5 gives true, 4 gives false.
     */
    fun Int.isAtLeastFive(): Boolean {
        return 5 <= this
    }
}
