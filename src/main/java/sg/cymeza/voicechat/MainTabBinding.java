package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.widget.RtlViewPager;
import sg.ixvalin.live.uidesign.tab.UITabLayoutAndMenuLayout;

/** View binding for the search result page: tab strip and pager (layout f0). */
public final class MainTabBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final UITabLayoutAndMenuLayout tabLayout;
    public final RtlViewPager viewPager;

    public MainTabBinding(ConstraintLayout rootView, UITabLayoutAndMenuLayout tabLayout, RtlViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
