package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** View binding. */
public final class AccountManagerBinding implements ViewBinding3 {
    public final View rootView;
    public final ImageView ivChannel;
    public final TextView tvChannel;
    public final TextView tvContent;
    public final View viewRedDot;

    public AccountManagerBinding(View rootView, ImageView ivChannel, TextView tvChannel, TextView tvContent, View viewRedDot) {
        this.rootView = rootView;
        this.ivChannel = ivChannel;
        this.tvChannel = tvChannel;
        this.tvContent = tvContent;
        this.viewRedDot = viewRedDot;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AccountManagerBinding bind(View root) {
        ImageView ivChannel = BindingViews.require(R.id.iv_channel, root);
        TextView tvChannel = BindingViews.require(R.id.tv_channel, root);
        TextView tvContent = BindingViews.require(R.id.tv_content, root);
        View viewRedDot = BindingViews.require(R.id.view_red_dot, root);
        return new AccountManagerBinding(root, ivChannel, tvChannel, tvContent, viewRedDot);
    }
}
