/*
 * Sets the view's touchLocked flag when an animation starts and clears it when the animation ends.
 * Android also calls onAnimationEnd after a cancel.
 */
package sg.cymeza.voicechat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import sg.dalvadex.live.tieba.publish.edit.clip.RatioClipImageView

class RatioClipAnimListener(val view: RatioClipImageView) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        view.touchLocked = true
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.touchLocked = false
    }
}
