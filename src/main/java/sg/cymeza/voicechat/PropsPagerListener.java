/*
 * Page-change listener for the props panel pager, where only the scroll-state callback has a body.
 * The other two callbacks do nothing.
 */
package sg.cymeza.voicechat;

import androidx.viewpager.widget.ViewPager;

import sg.dalvadex.live.gift.newpanel.morepanel.PanelPropsFragment;

/**
回调
 */

public final class PropsPagerListener implements ViewPager.OnPageChangeListener {

    public final PanelPropsFragment fragment;

    public PropsPagerListener(PanelPropsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int i) {
    }

    @Override
    public final void onPageScrollStateChanged(int position) {

        if (position == 1) {
            int maxPos = fragment.viewPager.getCurrentItem();
        }
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {

    }
}
