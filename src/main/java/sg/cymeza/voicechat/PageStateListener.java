package sg.cymeza.voicechat;

import androidx.viewpager.widget.ViewPager;

import com.yy.iheima.widget.viewpager.ScrollablePage;

/** Keeps a ScrollablePage's scroll state and its dragging and scrolling flags in step with the pager. */
public final class PageStateListener implements ViewPager.OnPageChangeListener {
    private final ScrollablePage page;

    public PageStateListener(ScrollablePage page) {
        this.page = page;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        page.state = state;
        page.dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
        page.scrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }
}
