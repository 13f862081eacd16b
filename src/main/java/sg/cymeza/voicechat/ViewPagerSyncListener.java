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
    public final void onPageSelected(int i) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        this.scrollState = i;
        // Once the source settles (state 0), the target jumps to the source's current item without
        // animation.
        if (i == 0) {
            this.target.setCurrentItem(this.source.getCurrentItem(), false);
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        // The raw scroll offset is mirrored only while the source is moving.
        if (this.scrollState != 0) {
            View view = this.source;
            this.target.scrollTo(view.getScrollX(), view.getScrollY());
        }
    }
}
