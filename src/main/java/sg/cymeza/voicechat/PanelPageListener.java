/*
 * ViewPager listener for the gift panel fragment: when a page is selected it releases the
 * fragment's gift panel through GiftUtils, but only while the fragment has both a component and a
 * panel.
 */
package sg.cymeza.voicechat;

import androidx.viewpager.widget.ViewPager;

import sg.dalvadex.live.gift.newpanel.morepanel.PanelParcelFragment;

public final class PanelPageListener implements ViewPager.OnPageChangeListener {
    public final PanelParcelFragment panel;

    public PanelPageListener(PanelParcelFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onPageSelected(int position) {
        if (this.panel.getComponent() != null) {
            PanelParcelFragment panel = this.panel;
            // getGiftPanel is called again for the release rather than reused from the check.
            if (panel.getGiftPanel() != null) {
                GiftUtils.releaseQuietly(panel.getGiftPanel());
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // State 1 is ViewPager.SCROLL_STATE_DRAGGING, the start of a user drag.
        if (state == 1) {
            int currentItem = this.panel.getPager().getCurrentItem();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
