/*
 * Runs one of two jobs chosen by kind and reads its three untyped arguments as different types in
 * each branch. In the popup branch, the container and target are measured on screen. The popup is
 * then centred over the target 4 dp above it and clamped inside the container's padding, and its
 * arrow is shifted so it still points at the target.
 */
package sg.cymeza.voicechat

import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import android.view.View
import android.view.ViewGroup

/**
 * Kind 0 forwards a surface-prepared event to the session callback. Any other kind places
 * a PopArrowLayout over target inside container.
 */
class PopupOrSurfaceTask(target: Any?, kind: Int, container: Any?, extra: Any?) : Runnable {
    private val kind: Int = kind
    private val target: Any? = target
    private val container: Any? = container
    private val extra: Any? = extra
    override fun run() {
        if (kind != 0) {
            val v = target as View?
            val cont = container as ViewGroup?
            val layout = extra as PopArrowLayout?

            val contLoc = intArrayOf(0, 0)
            cont!!.getLocationOnScreen(contLoc)
            val viewLoc = intArrayOf(0, 0)
            v!!.getLocationOnScreen(viewLoc)

            val offX = viewLoc[0] - contLoc[0]
            val offY = viewLoc[1] - contLoc[1]

            // This is the right-most allowed translation. For example, a container 1000 wide with
            // paddings of 20 and 20 and a popup 300 wide gives 660.
            val maxX = (cont.width - layout!!.width - cont.paddingEnd - cont.paddingStart).toFloat()
            val x = offX.toFloat() - cont.paddingStart
            var px = x + v.width / 2.0f - layout.width / 2.0f
            var y = offY.toFloat() - layout.height.toFloat() - DimenUtils.dpToPx(4.0f)
            val b = layout.binding!!
            // A negative y means the popup would start above the container's top edge.
            if (y < 0f) {
                // No room above: show the popup below the view with the top arrow
                y = (offY + v.height).toFloat() + DimenUtils.dpToPx(4.0f)
                b.ivPopArrow.visibility = View.GONE
                b.ivPopArrowTop.visibility = View.VISIBLE
            }
            layout.translationX = Math.max(0f, Math.min(px, maxX))
            layout.translationY = y
            // px now holds how far clamping moved the popup. For example, a wanted -40 clamped to
            // 0 leaves -40, so both arrows shift left by 40 to stay over the target's centre.
            px -= layout.translationX
            layout.arrowOffset = px
            b.ivPopArrow.translationX = px
            b.ivPopArrowTop.translationX = layout.arrowOffset
            layout.visibility = View.VISIBLE
            return
        }
        val callback = target as CameraCaptureSession.StateCallback
        val session = container as CameraCaptureSession
        val surface = extra as Surface
        callback.onSurfacePrepared(session, surface)
    }
}
