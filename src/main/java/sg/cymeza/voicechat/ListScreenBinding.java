/*
 * Binds the blacklist screen. inflate passes the new layout to bind, which requires each child by
 * ID and builds the binding around the ConstraintLayout root. The binding holds an icon, an
 * empty-state layout, a Space, a progress bar, a refresh layout and the RecyclerView.
 */
package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;
import sg.dalvadex.live.widget.empty_blank.UIDesignEmptyLayout;

public final class ListScreenBinding implements ViewBinding3 {

    public final UIDesignEmptyLayout emptyView;

    public final ImageView icon;

    public final MaterialProgressBar progressBar;

    public final MaterialRefreshLayout refreshLayout;

    public final RecyclerView recyclerView;

    public final Space spacer;

    public final ConstraintLayout rootView;

    /**
     * Views are stored as given, and only bind checks that they exist.
     */
    public ListScreenBinding(ConstraintLayout rootView, ImageView icon, UIDesignEmptyLayout emptyView, Space spacer, MaterialProgressBar progressBar, MaterialRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.icon = icon;
        this.emptyView = emptyView;
        this.spacer = spacer;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    /** Inflates the blacklist screen layout, unattached. */
    public static ListScreenBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false means no parent layout params are applied. The
        // caller must add the returned root to a hierarchy.
        return bind(inflater.inflate(R.layout.activity_blacklist_manager, null, false));
    }

    /** Binds the blacklist screen layout, whose root is a ConstraintLayout; a missing view throws. */
    public static ListScreenBinding bind(View root) {
        // Lookups run in this order, and the first missing ID throws before any later one is
        // tried.
        ImageView icon = BindingViews.require(R.id.blacklist_back, root);
        UIDesignEmptyLayout emptyView = BindingViews.require(R.id.blacklist_empty, root);
        Space spacer = BindingViews.require(R.id.blacklist_status_holder, root);
        MaterialProgressBar progressBar = BindingViews.require(R.id.blacklist_progress, root);
        MaterialRefreshLayout refreshLayout = BindingViews.require(R.id.blacklist_refresh, root);
        RecyclerView recyclerView = BindingViews.require(R.id.blacklist_recycler, root);
        // The cast throws ClassCastException if the root isn't a ConstraintLayout.
        return new ListScreenBinding((ConstraintLayout) root, icon, emptyView, spacer, progressBar, refreshLayout, recyclerView);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
