package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;

/** View binding for layout post_detail. */
public final class PostDetailBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView layoutTitle;
    public final RecyclerView recyclerView;
    public final MaterialRefreshLayout refreshView;
    public final View layoutBottom;

    public PostDetailBinding(ConstraintLayout rootView, TextView layoutTitle, RecyclerView recyclerView, MaterialRefreshLayout refreshView, View layoutBottom) {
        this.rootView = rootView;
        this.layoutTitle = layoutTitle;
        this.recyclerView = recyclerView;
        this.refreshView = refreshView;
        this.layoutBottom = layoutBottom;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PostDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PostDetailBinding bind(View root) {
        TextView layoutTitle = BindingViews.require(R.id.layout_title, root);
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        MaterialRefreshLayout refreshView = BindingViews.require(R.id.refresh_view, root);
        View layoutBottom = BindingViews.require(R.id.layout_bottom, root);
        return new PostDetailBinding((ConstraintLayout) root, layoutTitle, recyclerView, refreshView, layoutBottom);
    }
}
