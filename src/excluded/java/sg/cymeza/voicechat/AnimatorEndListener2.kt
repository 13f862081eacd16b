/*
 * When the animation ends, detaches and clears the host's animator, hides the target view, then
 * runs the host's end action if one is set.
 */
package sg.cymeza.voicechat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorEndListener2(val helper: AnimationHost) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        helper.animator?.removeAllListeners()
        helper.animator = null

        AppUtilsKT.setVisibility(8, helper.targetView)

        helper.endAction?.run()
    }
}
