/*
 * Lets the user drag the children of a FrameLayout with one or more fingers, and hands
 * hit-testing, capture, clamping and drag state to a lazily created drag controller. On each
 * ACTION_DOWN, dispatchTouchEvent checks whether a plain visible child lies under the touch. If
 * so, it collects the visible CommonDragLayout children at or below that child and turns off their
 * interception. onInterceptTouchEvent then waits for a pointer to pass the touch slop before
 * capturing a child. onTouchEvent moves the captured child by clamped per-pointer deltas and hands
 * the capture to another finger when the active one lifts. Each gesture end resets the controller
 * and turns interception on again for the collected nested layouts.
 */
package sg.ixvalin.live.draghelper

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.FrameLayout
import java.util.ArrayList
import kotlin.math.abs
import sg.cymeza.voicechat.AttributeStyleable
import sg.cymeza.voicechat.DragHelperProvider
import sg.cymeza.voicechat.lazy

class CommonDragLayout(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs, 0) {

    companion object {
        /**
         * Passed to setDragState and compared with dragState; the other states appear in this
         * class only as the literals 1 and 2.
         */
        const val STATE_IDLE = 0
    }
    object ActionNames {
        /**
         * Pointer down and up events fall to the else branch and print ev.action, which still
         * holds the pointer index bits: a second finger going down logs 261 rather than 5.
         */
        fun actionToString(ev: MotionEvent): String {
            return when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> "ACTION_DOWN"
                MotionEvent.ACTION_UP -> "ACTION_UP"
                MotionEvent.ACTION_MOVE -> "ACTION_MOVE"
                MotionEvent.ACTION_CANCEL -> "ACTION_CANCEL"
                MotionEvent.ACTION_OUTSIDE -> "ACTION_OUTSIDE"
                else -> "${ev.action}" // numeric value for any other action
            }
        }
    }

    /**
     * Created on first access through the project's lazy helper and bound to this layout, so every
     * handler below shares one controller and its per-pointer maps.
     */
    private val dragController by lazy(DragHelperProvider(this))
    /** Bit 1 allows horizontal drags, bit 2 vertical ones. */
    internal val dragMode: Int
    /**
     * Set again on every ACTION_DOWN in dispatchTouchEvent; while it is false, interception and
     * onTouchEvent both fall back to plain FrameLayout behaviour.
     */
    private var hasDragTarget = false
    /**
     * Written from outside by an enclosing CommonDragLayout's setInterceptDisabled, which stops
     * this layout from intercepting a gesture the outer one owns.
     */
    private var interceptDisabled = false

    internal val callbacks: ArrayList<DragCallback> = ArrayList()
    /**
     * Filled on ACTION_DOWN and cleared whenever interception is turned back on, so it only ever
     * holds layouts from the current gesture.
     */
    private val nestedLayouts = ArrayList<CommonDragLayout?>()

    init {
        // Attribute index 0 with default 1, so the value is horizontal only when the attribute is
        // absent.
        val styledAttrs = context.obtainStyledAttributes(attrs, AttributeStyleable.CommonDragLayout)
        dragMode = styledAttrs.getInt(0, 1)
        styledAttrs.recycle()

        callbacks.clear()
    }


    /**
     * Aborts any scroller animation and forces the idle state, so nothing from an unfinished
     * gesture carries over if the view is attached again.
     */
    override fun onDetachedFromWindow() {
        Log.i("ViewDragController", "reset")
        dragController.reset()
        dragController.scroller?.abortAnimation()
        dragController.setDragState(STATE_IDLE)

        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        Log.i("CommonDragLayout", "onInterceptTouchEvent action = ${ActionNames.actionToString(ev)}")

        // Skipped when an outer layout has disabled this one, or when the touch did not start on a
        // plain child.
        if (interceptDisabled || !hasDragTarget) {
            return super.onInterceptTouchEvent(ev)
        }

        val action = ev.actionMasked
        val actionIndex = ev.actionIndex

        // Clears the previous gesture's pointer data before the new DOWN is recorded.
        if (action == MotionEvent.ACTION_DOWN) {
            // Reset on new gesture
            dragController.reset()
        }

        // The tracker is made on demand and fed every event, the DOWN included, so velocities
        // cover the whole gesture.
        if (dragController.velocityTracker == null)
            dragController.velocityTracker = VelocityTracker.obtain()

        dragController.velocityTracker?.addMovement(ev)

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val x = ev.x
                val y = ev.y
                val pointerId = ev.getPointerId(0)
                dragController.saveInitial(x, y, pointerId)

                // A DOWN only re-captures when the touched child is the one already captured and
                // the state is 2; otherwise capture waits for a MOVE that passes the slop.
                val foundChild = dragController.findTopChildUnder(x.toInt(), y.toInt())
                if (foundChild == dragController.capturedView
                    && dragController.dragState == 2) {
                    dragController.tryCaptureView(foundChild, pointerId)
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerId = ev.getPointerId(actionIndex)
                val x = ev.getX(actionIndex)
                val y = ev.getY(actionIndex)

                dragController.saveInitial(x, y, pointerId)

                if (dragController.dragState == 2) {
                    val foundChild = dragController.findTopChildUnder(x.toInt(), y.toInt())
                    if (foundChild == dragController.capturedView) {
                        dragController.tryCaptureView(foundChild, pointerId)
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Handle active gesture
                val pointerCount = ev.pointerCount

                // Pointers the controller does not track, or that have no saved start position,
                // are skipped.
                for (i in 0..pointerCount - 1) {
                    val pointerId = ev.getPointerId(i)

                    if (!dragController.hasPointer(pointerId))
                        continue

                    val x = ev.getX(i)
                    val y = ev.getY(i)

                    val startX = dragController.initialX[pointerId] ?: continue
                    val startY = dragController.initialY[pointerId] ?: continue

                    // stop once a child is being dragged
                    if (dragController.dragState == 1)
                        break

                    val dx = x - startX
                    val dy = y - startY
                    val foundChild = dragController.findTopChildUnder(x.toInt(), y.toInt()) ?: continue
                    val bounds = dragController.bounds

                    val dragEnabledHorizontally = bounds.horizontalRange(foundChild) > 0
                    val dragEnabledVertically = bounds.verticalRange(foundChild) > 0

                    // With both axes allowed the distance test is Euclidean: with a slop of 8, dx
                    // 6 and dy 6 give 72 > 64 and pass, while a horizontal-only child would need
                    // abs(dx) > 8 and would fail.
                    val shouldAttempt = if (dragEnabledHorizontally) {
                        if (dragEnabledVertically)
                            (dx * dx) + (dy * dy) > dragController.touchSlop * dragController.touchSlop
                        else
                            abs(dx) > dragController.touchSlop
                    } else {
                        dragEnabledVertically && abs(dy) > dragController.touchSlop
                    }

                    if (!shouldAttempt)
                        continue

                    // The target uses the full offset from the pointer's start position: a child
                    // at x 100 with dx 30 asks the clamp for 130.
                    val oldLeft = foundChild.x
                    val finalX = bounds.clampHorizontal(foundChild, dx.toInt() + oldLeft, dx)
                    val oldTop = foundChild.y
                    val finalY = bounds.clampVertical(foundChild, dy.toInt() + oldTop)

                    // the child can't move in either direction: stop checking pointers
                    val blocked = bounds.horizontalRange(foundChild) > 0 && finalX == oldLeft
                            && bounds.verticalRange(foundChild) > 0 && finalY == oldTop

                    if (blocked || dragController.tryCaptureView(foundChild, pointerId))
                        break
                }

                // Runs on every MOVE, whether or not a capture happened in the loop.
                dragController.processMotion(ev)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = ev.getPointerId(actionIndex)
                dragController.pointerUp(pointerId)
            }
            // The gesture is over, so the controller is reset and the next DOWN starts clean.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragController.reset()
            }
        }

        // Intercept only if a child is actually being dragged
        return dragController.dragState == 1
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        Log.i("CommonDragLayout", "onTouchEvent action = ${ActionNames.actionToString(event)}")

        val action = event.actionMasked
        val actionIndex = event.actionIndex

        if (action == MotionEvent.ACTION_DOWN) {
            // Reset on new gesture
            dragController.reset()
        }

        if (dragController.velocityTracker == null)
            dragController.velocityTracker = VelocityTracker.obtain()

        dragController.velocityTracker?.addMovement(event)

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                val pointerId = event.getPointerId(0)

                // Unlike interception, a DOWN that reaches this handler tries to capture right
                // away, with no slop test.
                val foundChild = dragController.findTopChildUnder(x.toInt(), y.toInt())
                dragController.saveInitial(x, y, pointerId)
                dragController.tryCaptureView(foundChild, pointerId)
            }
            //  Called when a second finger goes down
            MotionEvent.ACTION_POINTER_DOWN-> {
                val pointerId = event.getPointerId(actionIndex)
                val x = event.getX(actionIndex)
                val y = event.getY(actionIndex)

                dragController.saveInitial(x, y, pointerId)

                // When idle, a new finger may capture whatever lies under it. Otherwise it joins
                // only if it lands inside the captured view's measured box, whose right and bottom
                // edges are excluded.
                if (dragController.dragState == STATE_IDLE) {
                    val foundChild = dragController.findTopChildUnder(x.toInt(), y.toInt())
                    dragController.tryCaptureView(foundChild, pointerId)
                } else {
                    val captured = dragController.capturedView
                    val touchX = x.toInt().toFloat()
                    val touchY = y.toInt().toFloat()
                    if (captured != null
                        && touchX >= captured.x && touchX < captured.x + captured.measuredWidth
                        && touchY >= captured.y && touchY < captured.y + captured.measuredHeight) {
                        dragController.tryCaptureView(dragController.capturedView, pointerId)
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                    // Only the active pointer moves the child; other fingers only update the
                    // controller through processMotion.
                    if (dragController.dragState == 1 && dragController.hasPointer(dragController.activePointerId)) {
                        val index = event.findPointerIndex(dragController.activePointerId)
                        val x = event.getX(index)
                        val y = event.getY(index)

                        val child: View? = dragController.capturedView
                        val lastX = dragController.lastX[dragController.activePointerId]
                        val lastY = dragController.lastY[dragController.activePointerId]

                        if (child != null && lastX != null && lastY != null) {
                            // Deltas come from the active pointer's last recorded position and are
                            // truncated toward zero, so a 0.7 px move gives 0 and that axis is not
                            // written.
                            val deltaX = (x - lastX).toInt()
                            val deltaY = (y - lastY).toInt()

                            val oldLeft = child.x
                            val oldTop = child.y

                            val dx = deltaX.toFloat()
                            val clampedX = oldLeft + dx

                            val dy = deltaY.toFloat()
                            val clampedY = oldTop + dy

                            // Modify the position of the captured child
                            dragController.capturedView?.run {
                                val bounds = dragController.bounds

                                // Each axis is set only when it moved, and clampHorizontal also
                                // gets the signed delta.
                                if (dx != 0f) {
                                    this.x = bounds.clampHorizontal(this, clampedX, dx)
                                }
                                if (dy != 0f) {
                                    this.y = bounds.clampVertical(this, clampedY)
                                }

                            }
                        }

                        dragController.processMotion(event)
                    }

            }

            // transfer capture to other finger
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = event.getPointerId(actionIndex)
                // Only lifting the active finger triggers a hand-over; the loop looks for another
                // finger that lies over the captured view.
                if (dragController.dragState == 1 && pointerId == dragController.activePointerId) {
                    // Pick a new active pointer over the captured view, otherwise release it
                    var recaptured = false
                    for (i in 0 until event.pointerCount) {
                        val otherPointerId = event.getPointerId(i)
                        if (otherPointerId == dragController.activePointerId)
                            continue

                        val foundChild = dragController.findTopChildUnder(event.getX(i).toInt(), event.getY(i).toInt())
                        val capturedView = dragController.capturedView
                        if (foundChild == capturedView && dragController.tryCaptureView(capturedView, otherPointerId)) {
                            // The hand-over counts only if the capture leaves a valid active
                            // pointer id; otherwise the view is released.
                            recaptured = dragController.activePointerId != MotionEvent.INVALID_POINTER_ID
                            break
                        }
                    }

                    if (!recaptured) {
                        dragController.releaseView()  // Release capture back
                    }
                }
                // The lifted pointer is removed in every case, but only after the hand-over
                // search.
                dragController.pointerUp(pointerId)
            }

            // The view is released before the reset, while the controller still knows which view
            // is captured.
            MotionEvent.ACTION_UP -> {
                if (dragController.dragState == 1) {
                    dragController.releaseView()
                }

                dragController.reset()
            }

            // A cancel tells the bounds object directly instead of calling releaseView, then
            // forces the idle state.
            MotionEvent.ACTION_CANCEL -> {
                if (dragController.dragState == 1) {
                    dragController.capturedView?.let { capturedView ->
                        dragController.bounds.onViewReleased(capturedView)
                    }

                    if (dragController.dragState == 1) {
                        dragController.setDragState(STATE_IDLE)
                    }
                }

                dragController.reset()
            }
        }

        // Compares the raw action rather than the masked one, so only the last finger up or a
        // cancel turns interception back on.
        val isUp = ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_OUTSIDE))

        if (isUp) {
            setInterceptDisabled(false)
            requestDisallowInterceptTouchEvent(false)
        }

        // With a drag target, every event is consumed so the rest of the gesture keeps arriving
        // here.
        return if (!hasDragTarget) super.onTouchEvent(event) else true
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        Log.i("CommonDragLayout", "dispatchTouchEvent action = ${ActionNames.actionToString(ev)}")
        var result = false

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Turns interception back on for nested layouts left from an earlier gesture
                // before the new hit test.
                setInterceptDisabled(false)
                if (!interceptDisabled) {
                    // Walks the children from the highest index down, which is the top-most drawn
                    // child first.
                    for (i in childCount - 1 downTo 0) {
                        val child = getChildAt(i) ?: continue
                        // Check if the child is visible AND touch is inside it
                        if (child.visibility != VISIBLE || child is CommonDragLayout)
                            continue

                        // These edges are inclusive, unlike the pointer-down check in
                        // onTouchEvent.
                        if (ev.x >= child.x
                            && ev.x <= child.x + child.measuredWidth
                            && ev.y >= child.y
                            && ev.y <= child.y + child.measuredHeight) {
                            // Found the visible child — handle drag

                            for (callback in callbacks) {
                                callback.javaClass
                            }

                            nestedLayouts.clear()

                            var start = i
                            if (start > childCount - 1)
                                start = childCount - 1

                            // Collects the visible nested drag layouts at or below the hit child's
                            // index, which are drawn beneath it.
                            for (j in start downTo 0) {
                                val child = getChildAt(j) ?: continue
                                if (child.visibility != VISIBLE || child !is CommonDragLayout) {
                                    continue
                                }

                                nestedLayouts.add(child)
                            }

                            result = true
                            break // Handle only the first visible child from the top
                        }
                    }

                    hasDragTarget = result

                    // With a target, nested layouts stop intercepting and ancestors are asked not
                    // to intercept, so this layout keeps the gesture.
                    if (result) {
                        setInterceptDisabled(true)
                        requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                setInterceptDisabled(false)
            }
        }

        // Events are always dispatched normally; the flags set above only steer interception.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Changes only the collected nested layouts, never this layout's own flag. Clearing the list
     * on false means a later true affects only layouts collected on the next DOWN.
     */
    fun setInterceptDisabled(state: Boolean) {
        for (layout in nestedLayouts) {
            layout?.interceptDisabled = state
        }

        if (!state) {
            nestedLayouts.clear()
        }
    }

    /**
     * Base for the entries in callbacks: getDragOffset returns -1 unless overridden, and
     * onViewReleased does nothing by default.
     */
    abstract class DragCallback {
        open fun getDragOffset(child: View, newTop: Float): Float {
            return (-1f)
        }
        open fun onViewReleased(releasedChild: View) {}
    }


}
