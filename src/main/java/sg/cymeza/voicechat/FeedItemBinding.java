package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding. */
public final class FeedItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView desc;
    public final TextView title;

    public FeedItemBinding(TextView desc, TextView title, ConstraintLayout rootView) {
        this.rootView = rootView;
        this.desc = desc;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FeedItemBinding bind(View root) {
        TextView desc = BindingViews.require(R.id.tv_desc, root);
        TextView title = BindingViews.require(R.id.tv_title, root);
        return new FeedItemBinding(desc, title, (ConstraintLayout) root);
    }
}
