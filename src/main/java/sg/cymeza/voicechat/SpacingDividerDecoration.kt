package sg.cymeza.voicechat

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider of [padding] pixels in [paddingColor] between the rows of a list (orientation 0:
 * below a row; any other value: right of it), inset by the margins. [drawFirst] adds one before the
 * first row and [drawLast] one after the last.
 */
class SpacingDividerDecoration : RecyclerView.ItemDecoration() {
    var drawFirst = false
    var drawLast = false
    var padding = 0
    var orientation = 0
    var paddingColor = 0
    var marginLeft = 0
    var marginTop = 0
    var marginRight = 0
    var marginBottom = 0

    private val paint = Paint()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val before = if (position == 0 && drawFirst) padding else 0
        val after = if (position < last || drawLast) padding else 0
        if (orientation == 0) {
            outRect.set(0, before, 0, after)
        } else {
            outRect.set(before, 0, after, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = paddingColor
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (orientation == 0) {
                val left = (parent.paddingLeft + marginLeft).toFloat()
                val right = (parent.width - parent.paddingRight - marginRight).toFloat()
                if (position == 0 && drawFirst) {
                    c.drawRect(left, (child.top - padding + marginTop).toFloat(), right, (child.top - marginBottom).toFloat(), paint)
                }
                if (position < last || drawLast) {
                    c.drawRect(left, (child.bottom + marginTop).toFloat(), right, (child.bottom + padding - marginBottom).toFloat(), paint)
                }
            } else {
                val top = (parent.paddingTop + marginTop).toFloat()
                val bottom = (parent.height - parent.paddingBottom - marginBottom).toFloat()
                if (position == 0 && drawFirst) {
                    c.drawRect((child.left - padding + marginLeft).toFloat(), top, (child.left - marginRight).toFloat(), bottom, paint)
                }
                if (position < last || drawLast) {
                    c.drawRect((child.right + marginLeft).toFloat(), top, (child.right + padding - marginRight).toFloat(), bottom, paint)
                }
            }
        }
    }
}
