package sg.cymeza.voicechat

import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import sg.ixvalin.live.image.YYNormalImageView

/** Second stage of a gift icon flight: from the top right down to its target while shrinking, then removed. */
class FlyEndAction(
    private val imageView: YYNormalImageView,
    private val targetX: Float,
    private val targetY: Double,
    private val manager: AnimationOverlayManager,
    private val firstStage: ViewPropertyAnimator,
    private val container: ViewGroup,
    floatGroup: ViewGroup?,
) : Runnable {
    override fun run() {
        manager.runningAnimators.remove(firstStage)
        val animator = imageView.animate()
        animator.translationX(targetX)
            .translationY(targetY.toFloat())
            .scaleX(0.28f)
            .scaleY(0.28f)
            .alpha(0f)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(400L)
            .withEndAction(ViewRemover(manager, animator, container, imageView, container))
        manager.runningAnimators.add(animator)
        animator.start()
    }
}
