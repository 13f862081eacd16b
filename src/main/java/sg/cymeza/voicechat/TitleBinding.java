package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** View binding. */
public final class TitleBinding implements ViewBinding3 {
    public final View rootView;
    public final ImageView ivLeftBtn;
    public final ImageView ivRightBtn;
    public final TextView title;

    public TitleBinding(View rootView, ImageView ivLeftBtn, ImageView ivRightBtn, TextView title) {
        this.rootView = rootView;
        this.ivLeftBtn = ivLeftBtn;
        this.ivRightBtn = ivRightBtn;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TitleBinding bind(View root) {
        ImageView ivLeftBtn = BindingViews.require(R.id.iv_left_btn, root);
        ImageView ivRightBtn = BindingViews.require(R.id.iv_right_btn, root);
        TextView title = BindingViews.require(R.id.title, root);
        return new TitleBinding(root, ivLeftBtn, ivRightBtn, title);
    }
}
