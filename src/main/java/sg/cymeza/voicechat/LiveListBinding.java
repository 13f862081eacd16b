package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;

/** View binding. */
public final class LiveListBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final EmptyViewBinding emptyView;
    public final ImageView ivCountryFilter;
    public final WebContainerBinding rankBanner;
    public final MaterialRefreshLayout refreshView;
    public final RecyclerView rvRoom;
    public final RecyclerView rvRoomTag;

    public LiveListBinding(ConstraintLayout rootView, EmptyViewBinding emptyView, ImageView ivCountryFilter, WebContainerBinding rankBanner, MaterialRefreshLayout refreshView, RecyclerView rvRoom, RecyclerView rvRoomTag) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.ivCountryFilter = ivCountryFilter;
        this.rankBanner = rankBanner;
        this.refreshView = refreshView;
        this.rvRoom = rvRoom;
        this.rvRoomTag = rvRoomTag;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LiveListBinding bind(View root) {
        EmptyViewBinding emptyView = EmptyViewBinding.bind(BindingViews.require(R.id.emptyView, root));
        ImageView ivCountryFilter = BindingViews.require(R.id.iv_country_filter, root);
        WebContainerBinding rankBanner = WebContainerBinding.bind(BindingViews.require(R.id.rank_banner, root));
        MaterialRefreshLayout refreshView = BindingViews.require(R.id.refreshView, root);
        RecyclerView rvRoom = BindingViews.require(R.id.rv_room, root);
        RecyclerView rvRoomTag = BindingViews.require(R.id.rv_room_tag, root);
        return new LiveListBinding((ConstraintLayout) root, emptyView, ivCountryFilter, rankBanner, refreshView, rvRoom, rvRoomTag);
    }
}
