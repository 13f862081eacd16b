package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;
import sg.dalvadex.live.widget.empty_blank.UIDesignEmptyLayout;

/**
 * View binding for a list screen with refresh, progress and empty-state views.
 */
public final class ListScreenBinding implements ViewBinding3 {

    public final UIDesignEmptyLayout emptyView;

    public final ImageView icon;

    public final MaterialProgressBar progressBar;

    public final MaterialRefreshLayout refreshLayout;

    public final RecyclerView recyclerView;

    public final Space spacer;

    public final ConstraintLayout rootView;

    /**
     * Views are stored exactly as passed, with no lookup or null check here.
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

    /**
     * Returns the outer ConstraintLayout passed as rootView.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
