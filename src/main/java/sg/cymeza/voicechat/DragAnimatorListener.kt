/*
 * Animator listener that, once a drag animation ends, tells each callback registered on the drag
 * layout that the target view was released.
 */
package sg.cymeza.voicechat

import android.animation.Animator
import android.view.View
import sg.ixvalin.live.draghelper.CommonDragLayout

class DragAnimatorListener(@JvmField val dragLayout: CommonDragLayout, @JvmField val targetView: View, flag: Boolean) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // The callbacks are read when the animation ends, not when this listener is built.
        for (dragCallback in dragLayout.callbacks) {
            dragCallback.onViewReleased(targetView)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
