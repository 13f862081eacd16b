/*
 * On each animation frame, shifts the debug menu's submenu content sideways by the animator's
 * current value, which must be an Integer or the cast throws.
 */
package sg.cymeza.voicechat;

import android.animation.ValueAnimator;

public final class AnimatorTranslationListener implements ValueAnimator.AnimatorUpdateListener {
    public final DebugMenuView holder;

    public AnimatorTranslationListener(DebugMenuView debugMenuView) {
        this.holder = debugMenuView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.holder.submenuContent.setTranslationX(((Integer)valueAnimator.getAnimatedValue()).intValue());
    }
}
