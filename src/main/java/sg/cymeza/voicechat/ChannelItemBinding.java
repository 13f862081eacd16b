package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout channel_item. */
public final class ChannelItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView ivIcon;
    public final TextView tvName;
    public final View viewBg;

    public ChannelItemBinding(ConstraintLayout rootView, ImageView ivIcon, TextView tvName, View viewBg) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.viewBg = viewBg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChannelItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.channel_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChannelItemBinding bind(View root) {
        ImageView ivIcon = BindingViews.require(R.id.iv_icon, root);
        TextView tvName = BindingViews.require(R.id.tv_name, root);
        View viewBg = BindingViews.require(R.id.view_bg, root);
        return new ChannelItemBinding((ConstraintLayout) root, ivIcon, tvName, viewBg);
    }
}
