package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding. */
public final class ActivityRelationBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ConstraintLayout actRelationBar;
    public final Space holder;
    public final TextView relationActTitle;
    public final ImageView relationBack;

    public ActivityRelationBinding(ConstraintLayout rootView, ConstraintLayout actRelationBar, Space holder, TextView relationActTitle, ImageView relationBack) {
        this.rootView = rootView;
        this.actRelationBar = actRelationBar;
        this.holder = holder;
        this.relationActTitle = relationActTitle;
        this.relationBack = relationBack;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityRelationBinding bind(View root) {
        ConstraintLayout actRelationBar = BindingViews.require(R.id.act_relation_bar, root);
        Space holder = BindingViews.require(R.id.holder, root);
        TextView relationActTitle = BindingViews.require(R.id.relation_act_title, root);
        ImageView relationBack = BindingViews.require(R.id.relation_back, root);
        return new ActivityRelationBinding((ConstraintLayout) root, actRelationBar, holder, relationActTitle, relationBack);
    }
}
