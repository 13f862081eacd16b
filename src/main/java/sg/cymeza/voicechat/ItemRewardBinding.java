package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout item_reward. */
public final class ItemRewardBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView tvDay;
    public final YYNormalImageView ivIcon;
    public final TextView tvName;
    public final View bgView;
    public final View container;
    public final ImageView ivSuccess;
    public final ImageView ivFlash;

    public ItemRewardBinding(ConstraintLayout rootView, TextView tvDay, YYNormalImageView ivIcon, TextView tvName, View bgView, View container, ImageView ivSuccess, ImageView ivFlash) {
        this.rootView = rootView;
        this.tvDay = tvDay;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.bgView = bgView;
        this.container = container;
        this.ivSuccess = ivSuccess;
        this.ivFlash = ivFlash;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemRewardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static ItemRewardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRewardBinding bind(View root) {
        TextView tvDay = BindingViews.require(R.id.tv_day, root);
        YYNormalImageView ivIcon = BindingViews.require(R.id.iv_icon, root);
        TextView tvName = BindingViews.require(R.id.tv_name, root);
        View bgView = BindingViews.require(R.id.bg_view, root);
        View container = BindingViews.require(R.id.container, root);
        ImageView ivSuccess = BindingViews.require(R.id.iv_success, root);
        ImageView ivFlash = BindingViews.require(R.id.iv_flash, root);
        return new ItemRewardBinding((ConstraintLayout) root, tvDay, ivIcon, tvName, bgView, container, ivSuccess, ivFlash);
    }
}
