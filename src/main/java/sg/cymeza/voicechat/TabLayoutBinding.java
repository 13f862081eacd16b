package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.tabs.TabLayout;

/** View binding for layout tab_layout. */
public final class TabLayoutBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TabLayout customTabLayout;

    public TabLayoutBinding(ConstraintLayout rootView, TabLayout customTabLayout) {
        this.rootView = rootView;
        this.customTabLayout = customTabLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TabLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabLayoutBinding bind(View root) {
        TabLayout customTabLayout = BindingViews.require(R.id.custom_tab_layout, root);
        return new TabLayoutBinding((ConstraintLayout) root, customTabLayout);
    }
}
