package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding for layout post_detail_title. */
public final class PostDetailTitleBinding implements ViewBinding3 {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final ImageView avatar;
    public final TextView tvName;
    public final ImageView ivMore;

    public PostDetailTitleBinding(LinearLayout rootView, ImageView ivBack, ImageView avatar, TextView tvName, ImageView ivMore) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.avatar = avatar;
        this.tvName = tvName;
        this.ivMore = ivMore;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PostDetailTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_detail_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PostDetailTitleBinding bind(View root) {
        ImageView ivBack = BindingViews.require(R.id.iv_back, root);
        ImageView avatar = BindingViews.require(R.id.avatar, root);
        TextView tvName = BindingViews.require(R.id.tv_name, root);
        ImageView ivMore = BindingViews.require(R.id.iv_more, root);
        return new PostDetailTitleBinding((LinearLayout) root, ivBack, avatar, tvName, ivMore);
    }
}
