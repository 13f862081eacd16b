package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** View binding. */
public final class GenderViewBinding implements ViewBinding3 {
    public final View rootView;
    public final TextView tvName;
    public final View viewBg;
    public final ImageView ivIcon;

    public GenderViewBinding(View rootView, TextView tvName, View viewBg, ImageView ivIcon) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.viewBg = viewBg;
        this.ivIcon = ivIcon;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GenderViewBinding bind(View root) {
        TextView tvName = BindingViews.require(R.id.tv_name, root);
        View viewBg = BindingViews.require(R.id.view_bg, root);
        ImageView ivIcon = BindingViews.require(R.id.iv_icon, root);
        return new GenderViewBinding(root, tvName, viewBg, ivIcon);
    }
}
