/*
 * Scrolls the tab strip horizontally to each value an integer ValueAnimator produces, keeping the
 * vertical scroll at 0.
 */
package sg.cymeza.voicechat;

import android.animation.ValueAnimator;

import com.google.android.material.tabs.TabLayout;

public final class TabScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final TabLayout tabLayout;

    public TabScrollAnimatorListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values; any other type fails this cast with a
        // ClassCastException.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.tabLayout.scrollTo(intValue, 0);
    }
}
