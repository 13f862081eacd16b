package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class TopContributorsBinding implements ViewBinding3 {
    public final View rootView;
    public final UIDesignCommonButton closeBtn;
    public final TextView tvTitle;
    public final View loadingView;
    public final FrameLayout emptyContainer;
    public final RecyclerView topContributorsList;

    public TopContributorsBinding(View rootView, UIDesignCommonButton closeBtn, TextView tvTitle, View loadingView, FrameLayout emptyContainer, RecyclerView topContributorsList) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.tvTitle = tvTitle;
        this.loadingView = loadingView;
        this.emptyContainer = emptyContainer;
        this.topContributorsList = topContributorsList;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TopContributorsBinding bind(View root) {
        UIDesignCommonButton closeBtn = BindingViews.require(R.id.close_btn, root);
        TextView tvTitle = BindingViews.require(R.id.tv_title, root);
        View loadingView = BindingViews.require(R.id.loading_view, root);
        FrameLayout emptyContainer = BindingViews.require(R.id.empty_container, root);
        RecyclerView topContributorsList = BindingViews.require(R.id.top_contributors_list, root);
        return new TopContributorsBinding(root, closeBtn, tvTitle, loadingView, emptyContainer, topContributorsList);
    }
}
