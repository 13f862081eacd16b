package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class TopRankBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final Group groupTop1;
    public final Group groupTop2;
    public final Group groupTop3;
    public final YYNormalImageView ivTop1;
    public final YYNormalImageView ivTop1Avatar;
    public final ImageView ivTop1Coin;
    public final YYNormalImageView ivTop1Frame;
    public final YYNormalImageView ivTop1Living;
    public final ImageView ivTop1Online;
    public final YYNormalImageView ivTop2;
    public final YYNormalImageView ivTop2Avatar;
    public final ImageView ivTop2Coin;
    public final YYNormalImageView ivTop2Frame;
    public final YYNormalImageView ivTop2Living;
    public final ImageView ivTop2Online;
    public final YYNormalImageView ivTop3;
    public final YYNormalImageView ivTop3Avatar;
    public final ImageView ivTop3Coin;
    public final YYNormalImageView ivTop3Frame;
    public final YYNormalImageView ivTop3Living;
    public final ImageView ivTop3Online;
    public final TextView tvTop1CoinNum;
    public final TextView tvTop1Name;
    public final TextView tvTop2CoinNum;
    public final TextView tvTop2Name;
    public final TextView tvTop3CoinNum;
    public final TextView tvTop3Name;

    public TopRankBinding(ConstraintLayout rootView, Group groupTop1, Group groupTop2, Group groupTop3, YYNormalImageView ivTop1, YYNormalImageView ivTop1Avatar, ImageView ivTop1Coin, YYNormalImageView ivTop1Frame, YYNormalImageView ivTop1Living, ImageView ivTop1Online, YYNormalImageView ivTop2, YYNormalImageView ivTop2Avatar, ImageView ivTop2Coin, YYNormalImageView ivTop2Frame, YYNormalImageView ivTop2Living, ImageView ivTop2Online, YYNormalImageView ivTop3, YYNormalImageView ivTop3Avatar, ImageView ivTop3Coin, YYNormalImageView ivTop3Frame, YYNormalImageView ivTop3Living, ImageView ivTop3Online, TextView tvTop1CoinNum, TextView tvTop1Name, TextView tvTop2CoinNum, TextView tvTop2Name, TextView tvTop3CoinNum, TextView tvTop3Name) {
        this.rootView = rootView;
        this.groupTop1 = groupTop1;
        this.groupTop2 = groupTop2;
        this.groupTop3 = groupTop3;
        this.ivTop1 = ivTop1;
        this.ivTop1Avatar = ivTop1Avatar;
        this.ivTop1Coin = ivTop1Coin;
        this.ivTop1Frame = ivTop1Frame;
        this.ivTop1Living = ivTop1Living;
        this.ivTop1Online = ivTop1Online;
        this.ivTop2 = ivTop2;
        this.ivTop2Avatar = ivTop2Avatar;
        this.ivTop2Coin = ivTop2Coin;
        this.ivTop2Frame = ivTop2Frame;
        this.ivTop2Living = ivTop2Living;
        this.ivTop2Online = ivTop2Online;
        this.ivTop3 = ivTop3;
        this.ivTop3Avatar = ivTop3Avatar;
        this.ivTop3Coin = ivTop3Coin;
        this.ivTop3Frame = ivTop3Frame;
        this.ivTop3Living = ivTop3Living;
        this.ivTop3Online = ivTop3Online;
        this.tvTop1CoinNum = tvTop1CoinNum;
        this.tvTop1Name = tvTop1Name;
        this.tvTop2CoinNum = tvTop2CoinNum;
        this.tvTop2Name = tvTop2Name;
        this.tvTop3CoinNum = tvTop3CoinNum;
        this.tvTop3Name = tvTop3Name;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TopRankBinding bind(View root) {
        Group groupTop1 = BindingViews.require(R.id.group_top1, root);
        Group groupTop2 = BindingViews.require(R.id.group_top2, root);
        Group groupTop3 = BindingViews.require(R.id.group_top3, root);
        YYNormalImageView ivTop1 = BindingViews.require(R.id.iv_top1, root);
        YYNormalImageView ivTop1Avatar = BindingViews.require(R.id.iv_top1_avatar, root);
        ImageView ivTop1Coin = BindingViews.require(R.id.iv_top1_coin, root);
        YYNormalImageView ivTop1Frame = BindingViews.require(R.id.iv_top1_frame, root);
        YYNormalImageView ivTop1Living = BindingViews.require(R.id.iv_top1_living, root);
        ImageView ivTop1Online = BindingViews.require(R.id.iv_top1_online, root);
        YYNormalImageView ivTop2 = BindingViews.require(R.id.iv_top2, root);
        YYNormalImageView ivTop2Avatar = BindingViews.require(R.id.iv_top2_avatar, root);
        ImageView ivTop2Coin = BindingViews.require(R.id.iv_top2_coin, root);
        YYNormalImageView ivTop2Frame = BindingViews.require(R.id.iv_top2_frame, root);
        YYNormalImageView ivTop2Living = BindingViews.require(R.id.iv_top2_living, root);
        ImageView ivTop2Online = BindingViews.require(R.id.iv_top2_online, root);
        YYNormalImageView ivTop3 = BindingViews.require(R.id.iv_top3, root);
        YYNormalImageView ivTop3Avatar = BindingViews.require(R.id.iv_top3_avatar, root);
        ImageView ivTop3Coin = BindingViews.require(R.id.iv_top3_coin, root);
        YYNormalImageView ivTop3Frame = BindingViews.require(R.id.iv_top3_frame, root);
        YYNormalImageView ivTop3Living = BindingViews.require(R.id.iv_top3_living, root);
        ImageView ivTop3Online = BindingViews.require(R.id.iv_top3_online, root);
        TextView tvTop1CoinNum = BindingViews.require(R.id.tv_top1_coin_num, root);
        TextView tvTop1Name = BindingViews.require(R.id.tv_top1_name, root);
        TextView tvTop2CoinNum = BindingViews.require(R.id.tv_top2_coin_num, root);
        TextView tvTop2Name = BindingViews.require(R.id.tv_top2_name, root);
        TextView tvTop3CoinNum = BindingViews.require(R.id.tv_top3_coin_num, root);
        TextView tvTop3Name = BindingViews.require(R.id.tv_top3_name, root);
        return new TopRankBinding((ConstraintLayout) root, groupTop1, groupTop2, groupTop3, ivTop1, ivTop1Avatar, ivTop1Coin, ivTop1Frame, ivTop1Living, ivTop1Online, ivTop2, ivTop2Avatar, ivTop2Coin, ivTop2Frame, ivTop2Living, ivTop2Online, ivTop3, ivTop3Avatar, ivTop3Coin, ivTop3Frame, ivTop3Living, ivTop3Online, tvTop1CoinNum, tvTop1Name, tvTop2CoinNum, tvTop2Name, tvTop3CoinNum, tvTop3Name);
    }
}
