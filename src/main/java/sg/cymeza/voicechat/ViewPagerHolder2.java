/*
 * Keeps a reference to an RtlViewPager, stored in a field typed as a plain ViewPager.
 */
package sg.cymeza.voicechat;

import androidx.viewpager.widget.ViewPager;

import sg.dalvadex.live.widget.RtlViewPager;

public final class ViewPagerHolder2 {
    public final ViewPager pager;

    public ViewPagerHolder2(RtlViewPager pager) {
        this.pager = pager;
    }
}
