package sg.cymeza.voicechat

import android.animation.ValueAnimator
import android.view.View
import sg.dalvadex.live.home.coffeematch.CoffeeMatchCardView

/**
 * Drives the flip of a [CoffeeMatchCardView]: applies the animated angle and shows
 * the front side while the angle stays within ±90°, the back side otherwise.
 */
class CoffeeMatchFlipListener(
    val cardView: CoffeeMatchCardView,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val floatValue = animator.animatedValue as Float
        cardView.flipAngle = floatValue
        // Forces a redraw so the new angle takes effect on this frame.
        cardView.invalidate()
        val binding = cardView.binding
        // Bounds are inclusive, so exactly 90° or -90° still shows the front side.
        if (!(floatValue > 90.0f) && !(floatValue < -90.0f)) {
            binding.frontLayout.visibility = View.VISIBLE
            binding.backLayout.visibility = View.INVISIBLE
            return
        }
        binding.frontLayout.visibility = View.INVISIBLE
        binding.backLayout.visibility = View.VISIBLE
    }
}
