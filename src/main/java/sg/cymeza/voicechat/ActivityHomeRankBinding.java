package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/** View binding for layout activity_home_rank. */
public final class ActivityHomeRankBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView ivBg;
    public final Space spaceStatusBar;
    public final ImageView ivBack;
    public final ViewPager viewPager;
    public final TabLayout tabLayout;
    public final ImageView ivQuestion;

    public ActivityHomeRankBinding(ConstraintLayout rootView, ImageView ivBg, Space spaceStatusBar, ImageView ivBack, ViewPager viewPager, TabLayout tabLayout, ImageView ivQuestion) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.spaceStatusBar = spaceStatusBar;
        this.ivBack = ivBack;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.ivQuestion = ivQuestion;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityHomeRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityHomeRankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_home_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityHomeRankBinding bind(View root) {
        ImageView ivBg = BindingViews.require(R.id.iv_bg, root);
        Space spaceStatusBar = BindingViews.require(R.id.space_status_bar, root);
        ImageView ivBack = BindingViews.require(R.id.iv_back, root);
        ViewPager viewPager = BindingViews.require(R.id.view_pager, root);
        TabLayout tabLayout = BindingViews.require(R.id.tab_layout, root);
        ImageView ivQuestion = BindingViews.require(R.id.iv_question, root);
        return new ActivityHomeRankBinding((ConstraintLayout) root, ivBg, spaceStatusBar, ivBack, viewPager, tabLayout, ivQuestion);
    }
}
