package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;

/** View binding for layout follow_live. */
public final class FollowLiveBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final MaterialRefreshLayout refreshView;
    public final RecyclerView recyclerView;
    public final View emptyView;

    public FollowLiveBinding(ConstraintLayout rootView, MaterialRefreshLayout refreshView, RecyclerView recyclerView, View emptyView) {
        this.rootView = rootView;
        this.refreshView = refreshView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FollowLiveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.follow_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FollowLiveBinding bind(View root) {
        MaterialRefreshLayout refreshView = BindingViews.require(R.id.refresh_view, root);
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        View emptyView = BindingViews.require(R.id.empty_view, root);
        return new FollowLiveBinding((ConstraintLayout) root, refreshView, recyclerView, emptyView);
    }
}
