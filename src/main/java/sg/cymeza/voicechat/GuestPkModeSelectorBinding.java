package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout guest_pk_mode_selector. */
public final class GuestPkModeSelectorBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView option4v4;
    public final TextView option6v6;

    public GuestPkModeSelectorBinding(ConstraintLayout rootView, TextView option4v4, TextView option6v6) {
        this.rootView = rootView;
        this.option4v4 = option4v4;
        this.option6v6 = option6v6;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GuestPkModeSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    public static GuestPkModeSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.guest_pk_mode_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GuestPkModeSelectorBinding bind(View root) {
        TextView option4v4 = BindingViews.require(R.id.option4v4, root);
        TextView option6v6 = BindingViews.require(R.id.option6v6, root);
        return new GuestPkModeSelectorBinding((ConstraintLayout) root, option4v4, option6v6);
    }
}
