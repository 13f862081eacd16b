package sg.cymeza.voicechat

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller

/**
 * Pointer tracking and view capture for a drag layout: it records where each pointer went down and
 * last moved, which child is captured by which pointer, and whether a drag is running
 * (dragState 1) or idle (0).
 */
class DragHelper(context: Context, private val parent: ViewGroup, @JvmField val bounds: DragBounds) {
    var dragState = 0
        private set
    var activePointerId = MotionEvent.INVALID_POINTER_ID
    var capturedView: View? = null
    var velocityTracker: VelocityTracker? = null
    val scroller: OverScroller? = OverScroller(context)
    val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    val initialX = HashMap<Int, Float>()
    val initialY = HashMap<Int, Float>()
    val lastX = HashMap<Int, Float>()
    val lastY = HashMap<Int, Float>()

    fun setDragState(state: Int) {
        if (dragState != state) {
            dragState = state
            if (state == 0) {
                capturedView = null
            }
        }
    }

    fun saveInitial(x: Float, y: Float, pointerId: Int) {
        initialX[pointerId] = x
        initialY[pointerId] = y
        lastX[pointerId] = x
        lastY[pointerId] = y
    }

    fun hasPointer(pointerId: Int): Boolean = initialX.containsKey(pointerId)

    /** The top-most visible child whose bounds (with translation) contain the point. */
    fun findTopChildUnder(x: Int, y: Int): View? {
        for (i in parent.childCount - 1 downTo 0) {
            val child = parent.getChildAt(i) ?: continue
            if (child.visibility == View.VISIBLE &&
                x >= child.x && x < child.x + child.width &&
                y >= child.y && y < child.y + child.height
            ) {
                return child
            }
        }
        return null
    }

    /** Captures the view for the pointer and starts dragging; a null view captures nothing. */
    fun tryCaptureView(view: View?, pointerId: Int): Boolean {
        if (view == null) {
            return false
        }
        if (view == capturedView && pointerId == activePointerId) {
            return true
        }
        capturedView = view
        activePointerId = pointerId
        setDragState(1)
        return true
    }

    /** Records the current position of every tracked pointer of the event. */
    fun processMotion(ev: MotionEvent) {
        for (i in 0 until ev.pointerCount) {
            val pointerId = ev.getPointerId(i)
            if (hasPointer(pointerId)) {
                lastX[pointerId] = ev.getX(i)
                lastY[pointerId] = ev.getY(i)
            }
        }
    }

    fun pointerUp(pointerId: Int) {
        initialX.remove(pointerId)
        initialY.remove(pointerId)
        lastX.remove(pointerId)
        lastY.remove(pointerId)
    }

    /** Hands the captured view to the release callbacks and goes idle. */
    fun releaseView() {
        capturedView?.let { bounds.onViewReleased(it) }
        if (dragState == 1) {
            setDragState(0)
        }
    }

    /** Forgets all pointers and recycles the velocity tracker; the capture itself is kept. */
    fun reset() {
        activePointerId = MotionEvent.INVALID_POINTER_ID
        initialX.clear()
        initialY.clear()
        lastX.clear()
        lastY.clear()
        velocityTracker?.recycle()
        velocityTracker = null
    }
}
