/*
 * Builds the outline Android uses for a view's shadow and clipping from a ViewBackgroundHelper's
 * corner settings. With a shadow the bounds become a pill shape whose radius is half their width.
 * Otherwise any nonzero per-corner radius produces a path with circular corners. Failing both, the
 * whole view gets one uniform cornerRadius.
 */
package sg.cymeza.voicechat

import android.graphics.Outline
import android.graphics.Path
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider(private val viewState: ViewBackgroundHelper) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        if (this.viewState.hasShadow) {
            val rect = Rect()
            viewState.getBounds().roundOut(rect)
            // The radius is half the rounded-out width, so a 200 px wide rect gets a 100 px
            // radius.
            outline.setRoundRect(rect, rect.width() / 2f)
        } else if (viewState.radiusTopLeft > 0.0f || viewState.radiusTopRight > 0.0f || viewState.radiusBottomRight > 0.0f || viewState.radiusBottomLeft > 0.0f) {
            val path = Path()
            val rect = viewState.getBounds()
            val topLeft = viewState.radiusTopLeft
            val topRight = viewState.radiusTopRight
            val bottomRight = viewState.radiusBottomRight
            val bottomLeft = viewState.radiusBottomLeft
            // Radii are given as x,y pairs per corner in the order top-left, top-right,
            // bottom-right, bottom-left, and equal pairs make each corner circular.
            path.addRoundRect(
                rect,
                floatArrayOf(
                    topLeft,
                    topLeft,
                    topRight,
                    topRight,
                    bottomRight,
                    bottomRight,
                    bottomLeft,
                    bottomLeft
                ),
                Path.Direction.CCW
            )
            outline.setConvexPath(path)
        } else {
            outline.setRoundRect(0, 0, viewState.view.width, viewState.view.height, viewState.cornerRadius)
        }
    }
}
