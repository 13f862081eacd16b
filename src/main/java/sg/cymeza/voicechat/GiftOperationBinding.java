package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** View binding for layout gift_operation_button: the gift button with its animated icon and red tip. */
public final class GiftOperationBinding implements ViewBinding3 {
    public final FrameLayout operationView;
    public final ImageView ivGiftIcon;
    public final ImageView ivGiftAnim;
    public final View ivRedTips;

    public GiftOperationBinding(FrameLayout operationView, ImageView ivGiftIcon, ImageView ivGiftAnim, View ivRedTips) {
        this.operationView = operationView;
        this.ivGiftIcon = ivGiftIcon;
        this.ivGiftAnim = ivGiftAnim;
        this.ivRedTips = ivRedTips;
    }

    @Override
    public FrameLayout getRoot() {
        return operationView;
    }

    public static GiftOperationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gift_operation_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GiftOperationBinding bind(View root) {
        ImageView ivGiftIcon = BindingViews.require(R.id.iv_gift_icon, root);
        ImageView ivGiftAnim = BindingViews.require(R.id.iv_gift_anim, root);
        View ivRedTips = BindingViews.require(R.id.iv_red_tips, root);
        return new GiftOperationBinding((FrameLayout) root, ivGiftIcon, ivGiftAnim, ivRedTips);
    }
}
