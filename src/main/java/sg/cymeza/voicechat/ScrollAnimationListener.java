/*
 * Scrolls a text view horizontally while an animator runs, moving it each frame by the change in
 * the animated share of targetDistance.
 */
package sg.cymeza.voicechat;

import android.animation.ValueAnimator;

import sg.dalvadex.live.component.roompanel.view.SimpleScrollTextView;

/**
 * Scrolls the text view horizontally by the animated fraction of the target distance.
 */
public final class ScrollAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final SimpleScrollTextView view;
    public final int targetDistance;
    public int lastOffset;

    public ScrollAnimationListener(SimpleScrollTextView view, int targetDistance) {
        this.view = view;
        this.targetDistance = targetDistance;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        int offset = (int) (targetDistance * value);

        // Scrolls by the change since the last frame, not the total. With target 200, value 0.5
        // gives offset 100; after offset 60, dx is 40, and RTL negates it to -40.
        int dx = offset - lastOffset;
        int dir = view.rtl ? -1 : 1;
        int deltaX = dir * (dx);
        view.scrollBy(deltaX, 0);

        lastOffset = offset;
        view.invalidate();
    }
}
