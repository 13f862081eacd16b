package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class ConstraintItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView ivTitle;
    public final TextView tvTitle;

    public ConstraintItemBinding(ConstraintLayout rootView, YYNormalImageView ivTitle, TextView tvTitle) {
        this.rootView = rootView;
        this.ivTitle = ivTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ConstraintItemBinding bind(View root) {
        YYNormalImageView ivTitle = BindingViews.require(R.id.iv_title, root);
        TextView tvTitle = BindingViews.require(R.id.tv_title, root);
        return new ConstraintItemBinding((ConstraintLayout) root, ivTitle, tvTitle);
    }
}
