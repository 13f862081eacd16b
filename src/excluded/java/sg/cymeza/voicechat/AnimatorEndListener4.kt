/*
 * When an animation ends, drops the holder's animator and its listeners, sets the target view's
 * visibility, then runs the holder's optional end action.
 */
package sg.cymeza.voicechat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class AnimatorEndListener4(
    val host: ViewAnimationHolder,
    val target: View
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        host.animator?.removeAllListeners()
        host.animator = null

        setViewVisibility(8, target)

        host.endAction?.run()
    }
}
