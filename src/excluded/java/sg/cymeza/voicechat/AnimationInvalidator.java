/*
 * Listens to a ValueAnimator and, on every animation frame, invalidates the parent of the view
 * this$0.w, reached through the owner cast to b$x, so that parent redraws.
 */
package sg.cymeza.voicechat;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.app.b$x;

public final class AnimationInvalidator implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationOwner owner;

    public AnimationInvalidator(AnimationOwner owner, View view) {
        this.owner = owner;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ((View) ((b$x) this.owner).this$0.w.getParent()).invalidate();
    }
}
