package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout home_header_tag_item. */
public final class HomeHeaderTagItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final LinearLayout llTagName;
    public final TextView titleView;

    public HomeHeaderTagItemBinding(ConstraintLayout rootView, LinearLayout llTagName, TextView titleView) {
        this.rootView = rootView;
        this.llTagName = llTagName;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HomeHeaderTagItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeHeaderTagItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_header_tag_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeHeaderTagItemBinding bind(View root) {
        LinearLayout llTagName = BindingViews.require(R.id.ll_content, root);
        TextView titleView = BindingViews.require(R.id.title_view, root);
        return new HomeHeaderTagItemBinding((ConstraintLayout) root, llTagName, titleView);
    }
}
