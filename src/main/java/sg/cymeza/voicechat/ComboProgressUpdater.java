/*
 * Drives the combo ring from an integer animator: it turns the start angle, shrinks the remaining
 * progress and ends the combo when the value reaches 100.
 */
package sg.cymeza.voicechat;

import android.animation.ValueAnimator;

import sg.dalvadex.live.community.mediashare.view.CircleProgressBar;
import sg.dalvadex.live.gift.ComboView;

/**
 * update  ProgressBar
 */
public final class ComboProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ComboView combo;

    public ComboProgressUpdater(ComboView comboView) {
        this.combo = comboView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = ComboView.INITIAL_VALUE;

        ComboView comboView = this.combo;

        int intValue = (Integer) valueAnimator.getAnimatedValue();
        // Maps 0..100 linearly onto -90..270 degrees; for example, 50 gives 0.5 * 360 - 90 = 90.
        comboView.progressBar.startAngle = (int) ((((float) intValue) / 100.0f) * 360.0f - 90.0f);
        CircleProgressBar circleProgressBar = comboView.progressBar;
        circleProgressBar.progress = 100 - intValue;
        circleProgressBar.invalidate();
        // The finish step fires only on exactly 100. The listener is optional, but hide runs in
        // either case.
        if (intValue == 100) {
            ComboView.ComboListener listener = comboView.listener;
            if (listener != null) {
                listener.onComboFinish();
            }
            comboView.hide();
        }
    }
}
