package sg.cymeza.voicechat;

import android.animation.Animator;

/**
 * At each cycle end, keeps the reached arc as the next start and moves to the next colour. After
 * a restarting pass it switches to the full 1332 ms cycle; otherwise it counts the cycle.
 */
public final class SpinnerRepeatListener implements Animator.AnimatorListener {
    public final SpinnerDrawable drawable;
    public final SpinnerDrawable.SpinnerState state;

    public SpinnerRepeatListener(SpinnerDrawable drawable, SpinnerDrawable.SpinnerState state) {
        this.drawable = drawable;
        this.state = state;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        drawable.startTrim = 0.0f;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        drawable.applyAnimatedFrame(1.0f, state, true);
        state.startTrimStart = state.startTrim;
        state.endTrimStart = state.endTrim;
        state.rotationStart = state.rotation;
        state.setColorIndex((state.colorIndex + 1) % state.colors.length);
        if (drawable.restarting) {
            drawable.restarting = false;
            animation.cancel();
            animation.setDuration(1332);
            animation.start();
            state.arrowShown = false;
        } else {
            drawable.startTrim += 1.0f;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }
}
