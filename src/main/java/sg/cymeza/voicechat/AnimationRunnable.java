/*
 * Runs one of two UI actions chosen by action: a nonzero value ends the blast gift animation, and
 * zero slides the notify panel's banner.
 */
package sg.cymeza.voicechat;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class AnimationRunnable implements Runnable {
    public final int action;
    public final Object target;

    public AnimationRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.action != 0) {
            // The target's type must match the action; a mismatch throws ClassCastException.
            BlastGiftDisplayHolder holder = (BlastGiftDisplayHolder) this.target;
            int cardHeight = BlastGiftDisplayHolder.cardHeight;
            holder.endGiftAnimation();
            return;
        }

        CommonNotifyPanel commonNotifyPanel = (CommonNotifyPanel) this.target;
        // Moves along x from 0.0 to -1.0 in its reference units while y stays at 0, over 750 ms.
        Animation animation = new TranslateAnimation(
                2, 0.0f, 2, -1.0f, 1, 0.0f, 1, 0.0f);
        animation.setDuration(750L);
        animation.setAnimationListener(new CommonNotifyPanel.AnimationEndListener(commonNotifyPanel));
        commonNotifyPanel.bannerView.startAnimation(animation);
    }
}
