/*
 * Provides a vertical pager that moves only when code changes its page. Touches are ignored, every
 * page change scrolls over a fixed 2000 ms, and drawing-order indices that fall out of range are
 * clamped.
 */
package sg.dalvadex.live.ranking.room

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import sg.cymeza.voicechat.VerticalViewPager

open class RankEntryViewPager @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?
) : VerticalViewPager(context, attributeSet) {
    /**
     * Replaces the ViewPager field "e" by reflection; if the lookup or the assignment throws, the
     * pager keeps its own scroller.
     */
    init {
        // Swap in a scroller with a fixed scroll duration
        try {
            val field = ViewPager::class.java.getDeclaredField("e")
            field.isAccessible = true
            field[this] = (FixedDurationScroller(context, 2000))
        } catch (e: Exception) {
        }
    }

    final override fun getChildDrawingOrder(childCount: Int, i: Int): Int {
        val childDrawingOrder = super.getChildDrawingOrder(childCount, i)
        // An index at or past childCount falls back to 0.
        return if (childDrawingOrder >= childCount) 0 else childDrawingOrder
    }

    inner class FixedDurationScroller @JvmOverloads constructor(
        context: Context,
        private val duration: Int
    ) :
        Scroller(context) {
        final override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, duration)
        }

        /**
         * The caller's duration is ignored in favour of the fixed one.
         */
        final override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, this.duration)
        }
    }

    /**
     * Returning false here and in onTouchEvent means swipes never change pages.
     */
    final override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        return false
    }

    final override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        return false
    }
}
