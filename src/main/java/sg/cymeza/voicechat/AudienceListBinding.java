/*
 * Holds typed references to the views of layout R.layout.he: a root ConstraintLayout plus a list,
 * a progress bar, an empty layout, a no-network layout and a refresh layout. inflate builds the
 * view tree, finds each required child by id and constructs the binding; getRoot hands back the
 * root for attaching.
 */
package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;
import sg.dalvadex.live.widget.UIDesignNoNetworkLayout;
import sg.dalvadex.live.widget.empty_blank.UIDesignEmptyLayout;

public final class AudienceListBinding implements ViewBinding3 {
    public final RecyclerView audienceList;
    public final UIDesignEmptyLayout emptyLayout;
    public final UIDesignNoNetworkLayout noNetworkLayout;
    public final MaterialProgressBar progressBar;
    public final MaterialRefreshLayout refreshLayout;
    public final ConstraintLayout rootView;

    public AudienceListBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, MaterialProgressBar materialProgressBar, UIDesignEmptyLayout uIDesignEmptyLayout, UIDesignNoNetworkLayout uIDesignNoNetworkLayout, MaterialRefreshLayout materialRefreshLayout) {
        this.rootView = constraintLayout;
        this.audienceList = recyclerView;
        this.progressBar = materialProgressBar;
        this.emptyLayout = uIDesignEmptyLayout;
        this.noNetworkLayout = uIDesignNoNetworkLayout;
        this.refreshLayout = materialRefreshLayout;
    }

    /**
     * Inflates without attaching to viewGroup, so the caller must add getRoot() to a parent
     * itself; viewGroup only supplies layout parameters.
     */
    public static AudienceListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        int i;
        View view = layoutInflater.inflate(R.layout.he, viewGroup, false);
        // Children are looked up in a fixed order, and the first missing one ends the search, so
        // only that one id is reported.
        RecyclerView recyclerView = (RecyclerView) LiveReportHelper.findChildViewById(R.id.audience_list_content, view);
        if (recyclerView != null) {
            MaterialProgressBar materialProgressBar = (MaterialProgressBar) LiveReportHelper.findChildViewById(R.id.audience_panel_progressbar, view);
            if (materialProgressBar != null) {
                UIDesignEmptyLayout uIDesignEmptyLayout = (UIDesignEmptyLayout) LiveReportHelper.findChildViewById(R.id.empty, view);
                if (uIDesignEmptyLayout != null) {
                    UIDesignNoNetworkLayout uIDesignNoNetworkLayout = (UIDesignNoNetworkLayout) LiveReportHelper.findChildViewById(R.id.no_network, view);
                    if (uIDesignNoNetworkLayout != null) {
                        MaterialRefreshLayout materialRefreshLayout = (MaterialRefreshLayout) LiveReportHelper.findChildViewById(R.id.refresh_layout, view);
                        if (materialRefreshLayout != null) {
                            // The cast relies on the layout's root being a ConstraintLayout.
                            return new AudienceListBinding((ConstraintLayout) view, recyclerView, materialProgressBar, uIDesignEmptyLayout, uIDesignNoNetworkLayout, materialRefreshLayout);
                        }
                        i = R.id.refresh_layout;
                    } else {
                        i = R.id.no_network;
                    }
                } else {
                    i = R.id.empty;
                }
            } else {
                i = R.id.audience_panel_progressbar;
            }
        } else {
            i = R.id.audience_list_content;
        }
        // Example: if the refresh layout is absent, i holds R.id.refresh_layout and the message
        // ends with that id's full resource name. The NullPointerException is thrown explicitly;
        // nothing null is dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
