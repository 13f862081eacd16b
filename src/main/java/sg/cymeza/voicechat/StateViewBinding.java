package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding. */
public final class StateViewBinding implements ViewBinding3 {
    public final LinearLayout rootView;
    public final TextView accountName;
    public final ImageView icon;
    public final TextView tip;

    public StateViewBinding(LinearLayout rootView, TextView accountName, ImageView icon, TextView tip) {
        this.rootView = rootView;
        this.accountName = accountName;
        this.icon = icon;
        this.tip = tip;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static StateViewBinding bind(View root) {
        TextView accountName = BindingViews.require(R.id.account_name, root);
        ImageView icon = BindingViews.require(R.id.icon, root);
        TextView tip = BindingViews.require(R.id.tip, root);
        return new StateViewBinding((LinearLayout) root, accountName, icon, tip);
    }
}
