package sg.cymeza.voicechat

import android.view.View
import sg.ixvalin.live.draghelper.CommonDragLayout

/** The drag limits of a CommonDragLayout: children stay inside it, and its callbacks may clamp them. */
class DragBounds(private val layout: CommonDragLayout) {

    /** How far the child can move sideways; 0 when the layout's drag mode has no horizontal axis. */
    fun horizontalRange(child: View): Int =
        if (layout.dragMode and 1 != 0) layout.width - child.width else 0

    /** How far the child can move up and down; 0 when the drag mode has no vertical axis. */
    fun verticalRange(child: View): Int =
        if (layout.dragMode and 2 != 0) layout.height - child.height else 0

    /** The first callback offset other than -1 replaces the wanted left; otherwise it is kept inside the layout. */
    fun clampHorizontal(child: View, left: Float, dx: Float): Float {
        for (callback in layout.callbacks) {
            val offset = callback.getDragOffset(child, left)
            if (offset != -1f) {
                return offset
            }
        }
        return left.coerceIn(0f, maxOf(0, layout.width - child.width).toFloat())
    }

    fun clampVertical(child: View, top: Float): Float =
        top.coerceIn(0f, maxOf(0, layout.height - child.height).toFloat())

    fun onViewReleased(child: View) {
        for (callback in layout.callbacks) {
            callback.onViewReleased(child)
        }
    }
}

class DragHelperProvider(
    val layout: CommonDragLayout
) : () -> DragHelper {
    /**
     * Each call builds a new DragHelper with its own bounds.
     */
    override fun invoke(): DragHelper {
        return DragHelper(layout.context, layout, DragBounds(layout))
    }
}
