package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout item_pay_consume_order. */
public final class ItemPayConsumeOrderBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView ivImg;
    public final TextView tvInfo;

    public ItemPayConsumeOrderBinding(ConstraintLayout rootView, ImageView ivImg, TextView tvInfo) {
        this.rootView = rootView;
        this.ivImg = ivImg;
        this.tvInfo = tvInfo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemPayConsumeOrderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_pay_consume_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPayConsumeOrderBinding bind(View root) {
        ImageView ivImg = BindingViews.require(R.id.iv_img, root);
        TextView tvInfo = BindingViews.require(R.id.tv_info, root);
        return new ItemPayConsumeOrderBinding((ConstraintLayout) root, ivImg, tvInfo);
    }
}
