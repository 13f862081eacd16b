package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;

/** View binding for layout room_contribution_rank. */
public final class RoomContributionRankBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView tvListTip;
    public final RecyclerView rvRankList;
    public final MaterialRefreshLayout refreshLayout;
    public final View llSend;

    public RoomContributionRankBinding(ConstraintLayout rootView, TextView tvListTip, RecyclerView rvRankList, MaterialRefreshLayout refreshLayout, View llSend) {
        this.rootView = rootView;
        this.tvListTip = tvListTip;
        this.rvRankList = rvRankList;
        this.refreshLayout = refreshLayout;
        this.llSend = llSend;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RoomContributionRankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.room_contribution_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RoomContributionRankBinding bind(View root) {
        TextView tvListTip = BindingViews.require(R.id.tv_list_tip, root);
        RecyclerView rvRankList = BindingViews.require(R.id.rv_rank_list, root);
        MaterialRefreshLayout refreshLayout = BindingViews.require(R.id.refresh_layout, root);
        View llSend = BindingViews.require(R.id.ll_send, root);
        return new RoomContributionRankBinding((ConstraintLayout) root, tvListTip, rvRankList, refreshLayout, llSend);
    }
}
