package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout dialog_fortune_describe. */
public final class DialogFortuneDescribeBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView tvContent;
    public final YYNormalImageView ivIcon;
    public final TextView tvTitle;
    public final ImageView ivBg;
    public final View viewMask;

    public DialogFortuneDescribeBinding(ConstraintLayout rootView, TextView tvContent, YYNormalImageView ivIcon, TextView tvTitle, ImageView ivBg, View viewMask) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.ivBg = ivBg;
        this.viewMask = viewMask;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogFortuneDescribeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFortuneDescribeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fortune_describe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFortuneDescribeBinding bind(View root) {
        TextView tvContent = BindingViews.require(R.id.tv_content, root);
        YYNormalImageView ivIcon = BindingViews.require(R.id.iv_icon, root);
        TextView tvTitle = BindingViews.require(R.id.tv_title, root);
        ImageView ivBg = BindingViews.require(R.id.iv_bg, root);
        View viewMask = BindingViews.require(R.id.view_mask, root);
        return new DialogFortuneDescribeBinding((ConstraintLayout) root, tvContent, ivIcon, tvTitle, ivBg, viewMask);
    }
}
