package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;

/** View binding for layout post_list. */
public final class PostListBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final MaterialRefreshLayout refreshView;
    public final RecyclerView recyclerView;

    public PostListBinding(ConstraintLayout rootView, MaterialRefreshLayout refreshView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.refreshView = refreshView;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PostListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PostListBinding bind(View root) {
        MaterialRefreshLayout refreshView = BindingViews.require(R.id.refresh_view, root);
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        return new PostListBinding((ConstraintLayout) root, refreshView, recyclerView);
    }
}
