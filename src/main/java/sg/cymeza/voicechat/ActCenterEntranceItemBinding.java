package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout act_center_entrance_item. */
public final class ActCenterEntranceItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView icon;
    public final TextView name;

    public ActCenterEntranceItemBinding(ConstraintLayout rootView, YYNormalImageView icon, TextView name) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActCenterEntranceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.act_center_entrance_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActCenterEntranceItemBinding bind(View root) {
        YYNormalImageView icon = BindingViews.require(R.id.icon, root);
        TextView name = BindingViews.require(R.id.name, root);
        return new ActCenterEntranceItemBinding((ConstraintLayout) root, icon, name);
    }
}
