package sg.cymeza.voicechat;

import androidx.viewpager.widget.ViewPager;

import sg.dalvadex.live.gift.newpanel.morepanel.PanelPropsFragment;

/**
回调
 */

public final class PropsPagerListener implements ViewPager.c {

    /**
     * Pager fragment this listener was built for; y reads its viewPager when position is 1.
     */
    public final PanelPropsFragment fragment;

    public PropsPagerListener(PanelPropsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void x(int i) {
    }

    @Override
    public final void y(int position) {

        if (position == 1) {
            int maxPos = fragment.viewPager.a;
        }
    }

    @Override
    public final void z(float v, int i, int i1) {

    }
}
