/*
 * When an animation ends, schedules a TextColorUpdater for the text view 50 ms later through
 * MainThreads. Start, cancel and repeat do nothing.
 */
package sg.cymeza.voicechat

import android.animation.Animator
import android.widget.TextView
import sg.dalvadex.live.pk.guest.view.play.TextColorUpdater

class TextViewAnimatorListener2(private val textView: TextView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        MainThreads.runDelayed(50L, TextColorUpdater(textView))
    }
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
