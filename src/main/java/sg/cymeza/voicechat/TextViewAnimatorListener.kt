/*
 * When the animation ends, schedules a TextColorSetter for the target view through
 * MainThreads.runDelayed with a delay of 50. Start and repeat are ignored.
 */
package sg.cymeza.voicechat

import android.animation.Animator
import android.widget.TextView
import sg.dalvadex.live.pk.guest.view.play.TextColorSetter

class TextViewAnimatorListener(val target: TextView?) : Animator.AnimatorListener {

    /**
     * Nothing runs here, but Animator calls onAnimationEnd after a cancel, so the color update
     * still happens.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        MainThreads.runDelayed(50, TextColorSetter(target))
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
