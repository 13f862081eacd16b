package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** View binding. */
public final class CoffeeItemBinding implements ViewBinding3 {
    public final View rootView;
    public final ImageView iconView;
    public final TextView titleView;

    public CoffeeItemBinding(View rootView, ImageView iconView, TextView titleView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CoffeeItemBinding bind(View root) {
        ImageView iconView = BindingViews.require(R.id.icon_view, root);
        TextView titleView = BindingViews.require(R.id.title_view, root);
        return new CoffeeItemBinding(root, iconView, titleView);
    }
}
