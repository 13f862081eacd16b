package sg.cymeza.voicechat;

import android.view.animation.Animation;

// Convenience adapter that no-ops the start/repeat callbacks of Animation.AnimationListener.
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    /**
     * Both callbacks are final no-ops, so subclasses implement only onAnimationEnd.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
    }
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
