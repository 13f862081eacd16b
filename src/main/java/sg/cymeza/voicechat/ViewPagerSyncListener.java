/*
 * Mirrors one pager's scrolling onto another. Registered on the source, it copies the source's
 * scroll offset to the target while a scroll is under way. Once scrolling stops, it snaps the
 * target to the source's page.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerSyncListener implements ViewPager.OnPageChangeListener {
    public int scrollState;
    public final ViewPager source;
    public final ViewPager target;

    public ViewPagerSyncListener(ViewPager viewPager, ViewPager viewPager2) {
        this.source = viewPager;
        this.target = viewPager2;
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        this.scrollState = state;
        // State 0 is SCROLL_STATE_IDLE; the target jumps to the source's current item without
        // animation.
        if (state == 0) {
            this.target.setCurrentItem(this.source.getCurrentItem(), false);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.scrollState != 0) {
            View view = this.source;
            this.target.scrollTo(view.getScrollX(), view.getScrollY());
        }
    }
}
