package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import sg.ixvalin.live.image.YYNormalImageView;

/** View binding of a region room rank page (layout region_room_rank_fragment). */
public final class RegionRoomRankBinding implements ViewBinding3 {
    public final ConstraintLayout root;
    public final LinearLayout header;
    public final TextView tvRankDesc;
    public final TextView tvHint;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final ConstraintLayout clSelfRank;
    public final TextView tvRankNo;
    public final YYNormalImageView ivAvatar;
    public final TextView tvName;
    public final TextView tvDiffScore;
    public final ImageView ivScoreIcon;
    public final TextView tvScore;
    public final LinearLayout llSend;
    public final YYNormalImageView ivLabelIcon;
    public final TextView tvScoreLabel;

    private RegionRoomRankBinding(View root) {
        this.root = (ConstraintLayout) root;
        this.header = BindingViews.require(R.id.header, root);
        this.tvRankDesc = BindingViews.require(R.id.tv_rank_desc, root);
        this.tvHint = BindingViews.require(R.id.tv_hint, root);
        this.swipeRefreshLayout = BindingViews.require(R.id.swipe_refresh_layout, root);
        this.recyclerView = BindingViews.require(R.id.recycler_view, root);
        this.clSelfRank = BindingViews.require(R.id.cl_self_rank, root);
        this.tvRankNo = BindingViews.require(R.id.tv_rank_no, root);
        this.ivAvatar = BindingViews.require(R.id.iv_avatar, root);
        this.tvName = BindingViews.require(R.id.tv_name, root);
        this.tvDiffScore = BindingViews.require(R.id.tv_diff_score, root);
        this.ivScoreIcon = BindingViews.require(R.id.iv_score_icon, root);
        this.tvScore = BindingViews.require(R.id.tv_score, root);
        this.llSend = BindingViews.require(R.id.ll_send, root);
        this.ivLabelIcon = BindingViews.require(R.id.iv_label_icon, root);
        this.tvScoreLabel = BindingViews.require(R.id.tv_score_label, root);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static RegionRoomRankBinding bind(View root) {
        return new RegionRoomRankBinding(root);
    }

    public static RegionRoomRankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.region_room_rank_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
