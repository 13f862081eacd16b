package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;

/** View binding of the anchor panel's guest list (layout fragment_guest_list). */
public final class GuestListBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final MaterialRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final MaterialProgressBar progressBar;
    public final LinearLayout emptyView;

    private GuestListBinding(ConstraintLayout rootView, MaterialRefreshLayout refreshLayout, RecyclerView recyclerView,
                             MaterialProgressBar progressBar, LinearLayout emptyView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.emptyView = emptyView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GuestListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_guest_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GuestListBinding bind(View root) {
        int id = R.id.guest_list_refresh;
        MaterialRefreshLayout refreshLayout = root.findViewById(id);
        if (refreshLayout != null) {
            id = R.id.guest_list_recycler;
            RecyclerView recyclerView = root.findViewById(id);
            if (recyclerView != null) {
                id = R.id.guest_list_progress;
                MaterialProgressBar progressBar = root.findViewById(id);
                if (progressBar != null) {
                    id = R.id.guest_list_empty;
                    LinearLayout emptyView = root.findViewById(id);
                    if (emptyView != null) {
                        return new GuestListBinding((ConstraintLayout) root, refreshLayout, recyclerView, progressBar, emptyView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
