package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding for layout post_detail_operate. */
public final class PostDetailOperateBinding implements ViewBinding3 {
    public final LinearLayout rootView;
    public final TextView tvLike;
    public final TextView tvComment;

    public PostDetailOperateBinding(LinearLayout rootView, TextView tvLike, TextView tvComment) {
        this.rootView = rootView;
        this.tvLike = tvLike;
        this.tvComment = tvComment;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PostDetailOperateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_detail_operate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PostDetailOperateBinding bind(View root) {
        TextView tvLike = BindingViews.require(R.id.tv_like, root);
        TextView tvComment = BindingViews.require(R.id.tv_comment, root);
        return new PostDetailOperateBinding((LinearLayout) root, tvLike, tvComment);
    }
}
