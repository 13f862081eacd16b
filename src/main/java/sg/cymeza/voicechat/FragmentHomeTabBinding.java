package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;

/** View binding for layout fragment_home_tab. */
public final class FragmentHomeTabBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final MaterialRefreshLayout refreshView;
    public final RecyclerView recyclerView;
    public final View emptyView;
    public final View rechargeBundleEntry;

    public FragmentHomeTabBinding(ConstraintLayout rootView, MaterialRefreshLayout refreshView, RecyclerView recyclerView, View emptyView, View rechargeBundleEntry) {
        this.rootView = rootView;
        this.refreshView = refreshView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.rechargeBundleEntry = rechargeBundleEntry;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHomeTabBinding bind(View root) {
        MaterialRefreshLayout refreshView = BindingViews.require(R.id.refresh_view, root);
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        View emptyView = BindingViews.require(R.id.empty_view, root);
        View rechargeBundleEntry = BindingViews.require(R.id.recharge_bundle_entry, root);
        return new FragmentHomeTabBinding((ConstraintLayout) root, refreshView, recyclerView, emptyView, rechargeBundleEntry);
    }
}
