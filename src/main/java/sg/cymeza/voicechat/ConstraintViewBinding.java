package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout constraint_view: one menu row, its label and an optional icon. */
public final class ConstraintViewBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView title;
    public final ImageView icon;

    public ConstraintViewBinding(ConstraintLayout rootView, TextView title, ImageView icon) {
        this.rootView = rootView;
        this.title = title;
        this.icon = icon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ConstraintViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConstraintViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.constraint_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConstraintViewBinding bind(View root) {
        TextView title = BindingViews.require(R.id.title, root);
        ImageView icon = BindingViews.require(R.id.icon, root);
        return new ConstraintViewBinding((ConstraintLayout) root, title, icon);
    }
}
