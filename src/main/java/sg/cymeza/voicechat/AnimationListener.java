/*
 * Forwards animator lifecycle events to a ViewActionListener: start calls onShow, end calls
 * onHide, and cancel calls onViewAttached with the stored view. On Android a cancelled animator
 * also reports an end, so a cancel leads to both onViewAttached and then onHide.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimationListener extends AnimatorListenerAdapter {
    public final ViewActionListener owner;
    public final View view;

    public AnimationListener(ViewActionListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        this.owner.onViewAttached(this.view);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.owner.onHide();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.owner.onShow();
    }
}
