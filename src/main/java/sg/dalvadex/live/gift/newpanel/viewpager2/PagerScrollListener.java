/*
 * Reports false to the shared visibility listener whenever the ViewPager2 selects a page or its
 * scroll state changes, whatever the new page index or state value.
 */
package sg.dalvadex.live.gift.newpanel.viewpager2;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerScrollListener extends ViewPager2.OnPageChangeCallback {
    public final OpenFragmentStateAdapter.VisibilityListener listener;

    public PagerScrollListener(OpenFragmentStateAdapter.VisibilityListener visibilityListener) {
        this.listener = visibilityListener;
    }

    @Override
    public final void onPageSelected(int i) {
        listener.updateVisibility(false);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        listener.updateVisibility(false);
    }
}
