package sg.cymeza.voicechat;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding. */
public final class TopThreeBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View groupTop1;
    public final View groupTop2;
    public final View groupTop3;
    public final View ivTop1;
    public final View ivTop1Avatar;
    public final View ivTop2;
    public final View ivTop2Avatar;
    public final View ivTop3;
    public final View ivTop3Avatar;
    public final View tvTop1CoinNum;
    public final View tvTop1Name;
    public final View tvTop2CoinNum;
    public final View tvTop2Name;
    public final View tvTop3CoinNum;
    public final View tvTop3Name;

    public TopThreeBinding(ConstraintLayout rootView, View groupTop1, View groupTop2, View groupTop3, View ivTop1, View ivTop1Avatar, View ivTop2, View ivTop2Avatar, View ivTop3, View ivTop3Avatar, View tvTop1CoinNum, View tvTop1Name, View tvTop2CoinNum, View tvTop2Name, View tvTop3CoinNum, View tvTop3Name) {
        this.rootView = rootView;
        this.groupTop1 = groupTop1;
        this.groupTop2 = groupTop2;
        this.groupTop3 = groupTop3;
        this.ivTop1 = ivTop1;
        this.ivTop1Avatar = ivTop1Avatar;
        this.ivTop2 = ivTop2;
        this.ivTop2Avatar = ivTop2Avatar;
        this.ivTop3 = ivTop3;
        this.ivTop3Avatar = ivTop3Avatar;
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

    public static TopThreeBinding bind(View root) {
        View groupTop1 = BindingViews.require(R.id.group_top1, root);
        View groupTop2 = BindingViews.require(R.id.group_top2, root);
        View groupTop3 = BindingViews.require(R.id.group_top3, root);
        View ivTop1 = BindingViews.require(R.id.iv_top1, root);
        View ivTop1Avatar = BindingViews.require(R.id.iv_top1_avatar, root);
        View ivTop2 = BindingViews.require(R.id.iv_top2, root);
        View ivTop2Avatar = BindingViews.require(R.id.iv_top2_avatar, root);
        View ivTop3 = BindingViews.require(R.id.iv_top3, root);
        View ivTop3Avatar = BindingViews.require(R.id.iv_top3_avatar, root);
        View tvTop1CoinNum = BindingViews.require(R.id.tv_top1_coin_num, root);
        View tvTop1Name = BindingViews.require(R.id.tv_top1_name, root);
        View tvTop2CoinNum = BindingViews.require(R.id.tv_top2_coin_num, root);
        View tvTop2Name = BindingViews.require(R.id.tv_top2_name, root);
        View tvTop3CoinNum = BindingViews.require(R.id.tv_top3_coin_num, root);
        View tvTop3Name = BindingViews.require(R.id.tv_top3_name, root);
        return new TopThreeBinding((ConstraintLayout) root, groupTop1, groupTop2, groupTop3, ivTop1, ivTop1Avatar, ivTop2, ivTop2Avatar, ivTop3, ivTop3Avatar, tvTop1CoinNum, tvTop1Name, tvTop2CoinNum, tvTop2Name, tvTop3CoinNum, tvTop3Name);
    }
}
