package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/** View binding for layout tab_pager. */
public final class TabPagerBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ViewPager viewPager;
    public final TabLayout tabLayout;
    public final ConstraintLayout emptyLayout;
    public final Group contentGroup;
    public final View llLoading;

    public TabPagerBinding(ConstraintLayout rootView, ViewPager viewPager, TabLayout tabLayout, ConstraintLayout emptyLayout, Group contentGroup, View llLoading) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.emptyLayout = emptyLayout;
        this.contentGroup = contentGroup;
        this.llLoading = llLoading;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabPagerBinding bind(View root) {
        ViewPager viewPager = BindingViews.require(R.id.view_pager, root);
        TabLayout tabLayout = BindingViews.require(R.id.tab_layout, root);
        ConstraintLayout emptyLayout = BindingViews.require(R.id.empty_layout, root);
        Group contentGroup = BindingViews.require(R.id.content_group, root);
        View llLoading = BindingViews.require(R.id.ll_loading, root);
        return new TabPagerBinding((ConstraintLayout) root, viewPager, tabLayout, emptyLayout, contentGroup, llLoading);
    }
}
