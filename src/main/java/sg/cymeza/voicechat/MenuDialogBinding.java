package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding for layout menu_dialog. */
public final class MenuDialogBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final RecyclerView list;
    public final TextView closeText;

    public MenuDialogBinding(ConstraintLayout rootView, RecyclerView list, TextView closeText) {
        this.rootView = rootView;
        this.list = list;
        this.closeText = closeText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MenuDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuDialogBinding bind(View root) {
        RecyclerView list = BindingViews.require(R.id.list, root);
        TextView closeText = BindingViews.require(R.id.close_text, root);
        return new MenuDialogBinding((ConstraintLayout) root, list, closeText);
    }
}
