/*
 * Wraps a scrollable child inside a ViewPager2 and decides, for each touch gesture, whether the
 * pager's ancestors may intercept it. On down it blocks interception whenever the child can scroll
 * along the pager's axis. Once a move passes the touch slop, it keeps the block if the gesture
 * runs along the pager and the child can still scroll that way; otherwise it releases it. The
 * childWantsIntercept flag carries that decision through the gesture and is OR-ed into every later
 * disallow request, so descendants cannot lift it.
 */
package sg.dalvadex.live.gift.newpanel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

/**
 * 包裹 ViewPager2 内的可滚动子 View，协调其与外层 ViewPager2 的嵌套滚动
 */
class NestedScrollableHost(
    context: Context, attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    val touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    var lastTouchX: Float = 0F
    var lastTouchY: Float = 0F
    var childWantsIntercept: Boolean = false

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouch(e)

        // The host changes only the ancestors' flags and keeps the base class's own interception
        // result.
        return super.onInterceptTouchEvent(e)
    }

    private fun handleInterceptTouch(ev: MotionEvent) {
        // A claim left from the previous gesture is dropped on every down, before any early return.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            childWantsIntercept = false
        }
        val pager = getParentViewPager() ?: return
        val orientation = pager.orientation

        // A child that cannot scroll either way along the pager's axis leaves the whole gesture to
        // the pager.
        val canScroll = canChildScroll(-1f, orientation) || canChildScroll(1f, orientation)
        if (!canScroll) {
            return
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
                lastTouchY = ev.y
                // by default, assume child can handle the touch
                parent.requestDisallowInterceptTouchEvent(true)
                childWantsIntercept = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - lastTouchX
                val dy = ev.y - lastTouchY
                // The pager's own axis counts half, so it needs twice the slop. With a horizontal
                // pager and a slop of 8, dx 12 gives 6 and dy 9 gives 9, so dy wins and the
                // gesture is treated as crossing the pager.
                val scaledDX = abs(dx) * (if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) .5f else 1f)
                val scaledDY = abs(dy) * (if (orientation == ViewPager2.ORIENTATION_VERTICAL) .5f else 1f)
                if (scaledDX > touchSlop || scaledDY > touchSlop) {
                    if (orientation == ViewPager2.ORIENTATION_HORIZONTAL != scaledDY > scaledDX) {
                        // gesture runs along the pager, ask whether the child can scroll that way
                        childWantsIntercept = canChildScroll(if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) dx else dy, orientation)
                        if (!childWantsIntercept
                            && getParentViewPager()?.parent is NestedScrollableHost
                        ) {
                            // If the child cannot take the move and this pager sits directly
                            // inside another host, the outer host claims the gesture when this
                            // pager can scroll horizontally against dx's sign.
                            if (getParentViewPager()?.canScrollHorizontally(-dx.sign.toInt()) == true) {
                                (getParentViewPager()?.parent as NestedScrollableHost).childWantsIntercept = true
                            }
                        }
                        parent.requestDisallowInterceptTouchEvent(childWantsIntercept)
                    } else {
                        // no, it wants to scroll in the other direction, and 
                        // parent ViewPager should not be blocked
                        parent.requestDisallowInterceptTouchEvent(false)
                        childWantsIntercept = false
                    }
                }
            }
        }
    }

    /**
     * Keeps the parents from intercepting while the child has claimed the current gesture.
     */
    override fun requestDisallowInterceptTouchEvent(b: Boolean) {
        super.requestDisallowInterceptTouchEvent(b || childWantsIntercept)
    }

    // find the parent ViewPager2
    fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    fun canChildScroll(delta: Float, orientation: Int): Boolean {
        // Content moves against the finger: a positive delta, such as a rightward drag, checks
        // direction -1, toward the start.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> if (this.childCount > 0) this.getChildAt(0)?.canScrollHorizontally(direction) ?: false else false
            1 -> if (this.childCount > 0) this.getChildAt(0)?.canScrollVertically(direction) ?: false else false
            else -> throw IllegalArgumentException()
        }
    }
}
