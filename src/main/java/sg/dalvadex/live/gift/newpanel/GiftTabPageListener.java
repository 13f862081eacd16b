/*
 * Handles page selection in the tab fragment's pager. Selections are ignored until the fragment
 * has both a component and room info. After that, the page index is stored as a string in
 * GiftTabStatReporter and a catalog product is selected. A PageSelectedCallback then runs once
 * that page of the pager is resumed.
 */
package sg.dalvadex.live.gift.newpanel;

import androidx.viewpager2.widget.ViewPager2;

import sg.cymeza.voicechat.GiftTabStatReporter;
import sg.cymeza.voicechat.GiftUtils;
import sg.cymeza.voicechat.PageSelectedCallback;
import sg.cymeza.voicechat.PagerResumeUtils;
import sg.cymeza.voicechat.ProductCatalog;

public final class GiftTabPageListener extends ViewPager2.OnPageChangeCallback {
    public final GiftPanelTabFragment fragment;

    public GiftTabPageListener(GiftPanelTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        GiftPanelTabFragment fragment = this.fragment;
        if (fragment.getComponent() == null) {
            return;
        }
        if (fragment.getRoomInfo() == null) {
            return;
        }
        // The field is static, so it holds the page last selected by any listener of this kind.
        GiftTabStatReporter.numberScreen = String.valueOf(position);
        GiftUtils.releaseQuietly(fragment.getRoomInfo());
        ProductCatalog.CATALOG.select(ProductCatalog.PRODUCT_6);
        PagerResumeUtils.runWhenPageResumed(fragment.getViewPager(), position, new PageSelectedCallback(this, position));
    }
}
