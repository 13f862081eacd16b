package sg.cymeza.voicechat;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.dalvadex.live.post.widget.FontWeightTextView;

/** View binding. */
public final class CommentTitleBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final FontWeightTextView tvTitle;

    public CommentTitleBinding(ConstraintLayout rootView, FontWeightTextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CommentTitleBinding bind(View root) {
        FontWeightTextView tvTitle = BindingViews.require(R.id.tv_title, root);
        return new CommentTitleBinding((ConstraintLayout) root, tvTitle);
    }
}
