/*
 * An animator listener that only logs when the dialog's background alpha animation ends. Cancel,
 * repeat and start are no-ops.
 */
package sg.cymeza.voicechat

import android.animation.Animator
import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog

class CoffeeShakeAnimListener(val dialog: CoffeeMatchShakeGuideDialog) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        LogFacade.debug(dialog.getLogTag(), "playBgBottomAnim() alpha animator end")
    }
}
