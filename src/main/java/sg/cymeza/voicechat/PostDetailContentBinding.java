package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding for layout post_detail_content. */
public final class PostDetailContentBinding implements ViewBinding3 {
    public final LinearLayout rootView;
    public final TextView tvContent;
    public final ImageView ivMore;

    public PostDetailContentBinding(LinearLayout rootView, TextView tvContent, ImageView ivMore) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.ivMore = ivMore;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PostDetailContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_detail_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PostDetailContentBinding bind(View root) {
        TextView tvContent = BindingViews.require(R.id.tv_content, root);
        ImageView ivMore = BindingViews.require(R.id.iv_more, root);
        return new PostDetailContentBinding((LinearLayout) root, tvContent, ivMore);
    }
}
