/*
 * Holds pinch-zoom gesture state for a camera gesture handler and derives a scale factor from the
 * starting and current finger spans. The GestureDetector is built with a PinchGestureListener that
 * is given this detector. The state, spans and zoom direction are exposed as mutable fields.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.GestureDetector
import android.view.ViewConfiguration
import kotlin.math.abs

class PinchZoomDetector(context: Context, listener: CameraGestureHandler) {

    var state: Int = 0
    val detector: GestureDetector
    val listener: ScaleListener
    val scrollEnabled: Boolean = true
    val scaleEnabled: Boolean = true
    val touchSlop: Int

    var isPinching: Boolean = false
    var startSpan: Float = 0.0f
    var currentSpan: Float = 0.0f
    var startSpanX: Float = 0.0f
    var downX: Float = 0.0f
    var downY: Float = 0.0f
    var zoomingOut: Boolean = false

    val isActive: Boolean
        get() = state != 0

    val scaleFactor: Float
        get() = when {
            isActive -> {
                val isZooming = if (zoomingOut) currentSpan < startSpan else currentSpan > startSpan
                // While active, the factor moves half the relative span change away from 1: a
                // start span of 200 and a current span of 300 give a delta of 0.25. That makes
                // 1.25 when zooming in the expected direction and 0.75 otherwise.
                val delta = abs(1 - currentSpan / startSpan) * 0.5f
                when {
                    // A start span within touchSlop, zero included, yields exactly 1.
                    startSpan <= touchSlop -> 1.0f
                    !isZooming -> 1.0f - delta
                    else -> 1.0f + delta
                }
            }
            // When inactive, the plain ratio of the spans is returned, and a start span of zero is
            // never divided by.
            startSpan > 0 -> currentSpan / startSpan
            else -> 1.0f
        }

    init {
        // This is double the platform's scaled touch slop and serves as the minimum start span
        // before scaling applies.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 2
        this.listener = listener
        detector = GestureDetector(context, PinchGestureListener(this))
    }

    interface ScaleListener

    // Scale gesture events
    abstract class ScaleEvent {
        class ScaleBegin : ScaleEvent()

        class ScaleEnd : ScaleEvent()

        class ScaleChange(val scale: Float) : ScaleEvent()
    }
}
