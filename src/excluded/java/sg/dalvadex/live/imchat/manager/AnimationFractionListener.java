/*
 * Copies a ValueAnimator's progress into the fraction field of one ItemSwipeHelper.SwipeAnimation
 * on every update, so the swipe helper can read the current position from that shared object while
 * the animation runs.
 */
package sg.dalvadex.live.imchat.manager;

import android.animation.ValueAnimator;

public final class AnimationFractionListener implements ValueAnimator.AnimatorUpdateListener {

    public final ItemSwipeHelper.SwipeAnimation animState;

    public AnimationFractionListener(ItemSwipeHelper.SwipeAnimation animation) {
        this.animState = animation;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction;
        ItemSwipeHelper.SwipeAnimation state = animState;

        animatedFraction = valueAnimator.getAnimatedFraction();
        state.fraction = animatedFraction;
    }

}
