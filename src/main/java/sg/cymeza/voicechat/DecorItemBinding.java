package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

/** View binding of layout g7 (a decor item: its image and the selected border). */
public final class DecorItemBinding implements ViewBinding3 {
    public final View rootView;
    public final ImageView ivDecorItem;
    public final View viewSelBorder;

    public DecorItemBinding(View rootView, ImageView ivDecorItem, View viewSelBorder) {
        this.rootView = rootView;
        this.ivDecorItem = ivDecorItem;
        this.viewSelBorder = viewSelBorder;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DecorItemBinding bind(View root) {
        return new DecorItemBinding(root, BindingViews.require(R.id.iv_decor_item, root),
                BindingViews.require(R.id.view_sel_border, root));
    }
}
