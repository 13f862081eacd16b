package sg.ixvalin.live.uidesign.bubble

import android.view.View

enum class Direction {
    START, TOP, END, BOTTOM;

    /**
     * Set the [view] padding for this direction. If [replace] is true, padding will be set as [padding]
     * instead of increasing current padding by [padding].
     */
    fun setPadding(view: View, padding: Int, replace: Boolean = true) {
        // Padding is read and written as relative start and end, so the three sides not being
        // changed are put back as they were, also in right-to-left layouts.
        var start = view.paddingStart
        var top = view.paddingTop
        var end = view.paddingEnd
        var bottom = view.paddingBottom

        when (this) {
            // With replace false the value is added to the current padding, e.g. 8 plus 4 gives
            // 12; a negative value shrinks it.
            START -> start = if (replace) padding else start + padding
            TOP -> top = if (replace) padding else top + padding
            END -> end = if (replace) padding else end + padding
            BOTTOM -> bottom = if (replace) padding else bottom + padding
        }

        view.setPaddingRelative(start, top, end, bottom)
    }

    /**
     * @return If this direction is [START] or [END]
     */
    fun isHorizontal() = this == START || this == END

    /**
     * @return If this direction is [TOP] or [BOTTOM]
     */
    fun isVertical() = this == TOP || this == BOTTOM

    /**
     * @return the opposite of this direction.
     */
    fun reverse(): Direction =
            when (this) {
                // Reversing twice always returns the original direction.
                START -> END
                TOP -> BOTTOM
                END -> START
                BOTTOM -> TOP
            }

    companion object {

    }
}
