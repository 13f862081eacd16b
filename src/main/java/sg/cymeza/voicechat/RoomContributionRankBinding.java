package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
    public final View emptyView;
    /** The current user's own rank row; its avatar and gift images are bound in RoomContributionRankViews.kt. */
    public final View selfRankLayout;
    public final TextView rankText;
    public final TextView scoreDiffText;
    public final TextView labelText;
    public final TextView nickNameText;
    public final TextView scoreText;
    public final ImageView scoreIcon;

    public RoomContributionRankBinding(ConstraintLayout rootView, TextView tvListTip, RecyclerView rvRankList, MaterialRefreshLayout refreshLayout, View llSend,
            View emptyView, View selfRankLayout, TextView rankText, TextView scoreDiffText, TextView labelText,
            TextView nickNameText, TextView scoreText, ImageView scoreIcon) {
        this.rootView = rootView;
        this.tvListTip = tvListTip;
        this.rvRankList = rvRankList;
        this.refreshLayout = refreshLayout;
        this.llSend = llSend;
        this.emptyView = emptyView;
        this.selfRankLayout = selfRankLayout;
        this.rankText = rankText;
        this.scoreDiffText = scoreDiffText;
        this.labelText = labelText;
        this.nickNameText = nickNameText;
        this.scoreText = scoreText;
        this.scoreIcon = scoreIcon;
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
        View emptyView = BindingViews.require(R.id.empty_view, root);
        View selfRankLayout = BindingViews.require(R.id.self_rank_layout, root);
        TextView rankText = BindingViews.require(R.id.rank_text, root);
        TextView scoreDiffText = BindingViews.require(R.id.score_diff_text, root);
        TextView labelText = BindingViews.require(R.id.label_text, root);
        TextView nickNameText = BindingViews.require(R.id.nick_name_text, root);
        TextView scoreText = BindingViews.require(R.id.score_text, root);
        ImageView scoreIcon = BindingViews.require(R.id.score_icon, root);
        return new RoomContributionRankBinding((ConstraintLayout) root, tvListTip, rvRankList, refreshLayout, llSend,
                emptyView, selfRankLayout, rankText, scoreDiffText, labelText, nickNameText, scoreText, scoreIcon);
    }
}
