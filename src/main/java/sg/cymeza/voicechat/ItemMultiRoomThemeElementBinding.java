package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout item_multi_room_theme_element. */
public final class ItemMultiRoomThemeElementBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView tvName;
    public final YYNormalImageView ivCover;
    public final View vBorder;
    public final TextView expiredDay;
    public final ImageView ivDiamond;
    public final ImageView ivDelete;

    public ItemMultiRoomThemeElementBinding(ConstraintLayout rootView, TextView tvName, YYNormalImageView ivCover, View vBorder, TextView expiredDay, ImageView ivDiamond, ImageView ivDelete) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.ivCover = ivCover;
        this.vBorder = vBorder;
        this.expiredDay = expiredDay;
        this.ivDiamond = ivDiamond;
        this.ivDelete = ivDelete;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemMultiRoomThemeElementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_multi_room_theme_element, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMultiRoomThemeElementBinding bind(View root) {
        TextView tvName = BindingViews.require(R.id.tv_name, root);
        YYNormalImageView ivCover = BindingViews.require(R.id.iv_cover, root);
        View vBorder = BindingViews.require(R.id.v_border, root);
        TextView expiredDay = BindingViews.require(R.id.expired_day, root);
        ImageView ivDiamond = BindingViews.require(R.id.iv_diamond, root);
        ImageView ivDelete = BindingViews.require(R.id.iv_delete, root);
        return new ItemMultiRoomThemeElementBinding((ConstraintLayout) root, tvName, ivCover, vBorder, expiredDay, ivDiamond, ivDelete);
    }
}
