package sg.cymeza.voicechat

import android.animation.ValueAnimator
import sg.dalvadex.live.room.returnroom.ReturnComponent

/** Moves the return-room avatar's left margin (in dp) along with the collapse animation. */
class HideAnimatorUpdate(private val component: ReturnComponent) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val marginDp = animation.animatedValue as Float
        ReturnComponent.setViewLeftMargin(DimenUtils.dpToPx(marginDp), component.getAvatarContainer())
    }
}
