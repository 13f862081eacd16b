package sg.cymeza.voicechat;

import android.animation.ValueAnimator;

/** Applies each animator frame to the spinner: colour blend, trims and rotation, then redraws. */
public final class SpinnerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpinnerDrawable drawable;
    public final SpinnerDrawable.SpinnerState state;

    public SpinnerUpdateListener(SpinnerDrawable drawable, SpinnerDrawable.SpinnerState state) {
        this.drawable = drawable;
        this.state = state;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        SpinnerDrawable.interpolateColor(progress, state);
        drawable.applyAnimatedFrame(progress, state, false);
        drawable.invalidateSelf();
    }
}
