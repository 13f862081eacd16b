package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding for layout item_pay_consume_order. */
public final class ItemPayConsumeOrderBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView tvCount;
    public final View toolbar;
    public final RecyclerView rvOrder;
    public final ImageView ivImg;
    public final TextView tvInfo;

    public ItemPayConsumeOrderBinding(ConstraintLayout rootView, TextView tvCount, View toolbar, RecyclerView rvOrder, ImageView ivImg, TextView tvInfo) {
        this.rootView = rootView;
        this.tvCount = tvCount;
        this.toolbar = toolbar;
        this.rvOrder = rvOrder;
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
        TextView tvCount = BindingViews.require(R.id.tv_count, root);
        View toolbar = BindingViews.require(R.id.toolbar, root);
        RecyclerView rvOrder = BindingViews.require(R.id.rv_order, root);
        ImageView ivImg = BindingViews.require(R.id.iv_img, root);
        TextView tvInfo = BindingViews.require(R.id.tv_info, root);
        return new ItemPayConsumeOrderBinding((ConstraintLayout) root, tvCount, toolbar, rvOrder, ivImg, tvInfo);
    }
}
