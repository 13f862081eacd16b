package sg.cymeza.voicechat;

import androidx.viewpager.widget.ViewPager;

import sg.dalvadex.live.ranking.home.HomeRankActivity;

/**
 * Keeps HomeRankActivity in step with its ViewPager. On each page selection it records the new
 * index in selectedTab and restyles the window for that tab. Scroll events are ignored.
 */
public final class HomeRankPageListener implements ViewPager.OnPageChangeListener
{
    public final HomeRankActivity activity;

    public HomeRankPageListener(final HomeRankActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPageSelected(final int selectedTab) {
        final HomeRankActivity activity = this.activity;
        // selectedTab is set before applyWindowStyle runs, so anything reached from that call
        // already reads the new index.
        activity.selectedTab = selectedTab;
        activity.applyWindowStyle(selectedTab);
    }
    
    @Override
    public final void onPageScrollStateChanged(final int n) {
    }
    
    @Override
    public final void onPageScrolled(final int n2, final float n, final int n3) {
    }
}
