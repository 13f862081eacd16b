package sg.cymeza.voicechat;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class MultiInviteBinding implements ViewBinding3 {
    public final View rootView;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final UIDesignCommonButton closeButton;

    public MultiInviteBinding(View rootView, TabLayout tabLayout, ViewPager viewPager, UIDesignCommonButton closeButton) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.closeButton = closeButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MultiInviteBinding bind(View root) {
        TabLayout tabLayout = BindingViews.require(R.id.tab_layout, root);
        ViewPager viewPager = BindingViews.require(R.id.view_pager, root);
        UIDesignCommonButton closeButton = BindingViews.require(R.id.close_button, root);
        return new MultiInviteBinding(root, tabLayout, viewPager, closeButton);
    }
}
