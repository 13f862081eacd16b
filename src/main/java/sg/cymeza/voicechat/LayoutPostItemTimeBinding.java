package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout layout_post_item_time. */
public final class LayoutPostItemTimeBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;

    public LayoutPostItemTimeBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutPostItemTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_post_item_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutPostItemTimeBinding bind(View root) {
        return new LayoutPostItemTimeBinding((ConstraintLayout) root);
    }
}
