package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/** View binding for layout multi_audience_dialog. */
public final class MultiAudienceDialogBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final ImageView ivClose;

    public MultiAudienceDialogBinding(ConstraintLayout rootView, TabLayout tabLayout, ViewPager viewPager, ImageView ivClose) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.ivClose = ivClose;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MultiAudienceDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.multi_audience_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MultiAudienceDialogBinding bind(View root) {
        TabLayout tabLayout = BindingViews.require(R.id.tab_layout, root);
        ViewPager viewPager = BindingViews.require(R.id.view_pager, root);
        ImageView ivClose = BindingViews.require(R.id.iv_close, root);
        return new MultiAudienceDialogBinding((ConstraintLayout) root, tabLayout, viewPager, ivClose);
    }
}
