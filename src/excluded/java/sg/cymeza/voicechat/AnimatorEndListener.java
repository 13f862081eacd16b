/*
 * Ends an AnimationTransition when an animator finishes, then detaches itself.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final AnimationTransition transition;

    public AnimatorEndListener(AnimationTransition animationTransition) {
        this.transition = animationTransition;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.transition.end();
        // Removing itself here means this instance reports at most one end per attachment.
        animator.removeListener(this);
    }
}
