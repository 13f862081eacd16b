package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout reward_item. */
public final class RewardItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View viewBg;
    public final YYNormalImageView ivReward;
    public final View groupGift;
    public final TextView tvName;
    public final TextView tvGiftName;
    public final TextView tvGiftCount;
    public final TextView tvTime;

    public RewardItemBinding(ConstraintLayout rootView, View viewBg, YYNormalImageView ivReward, View groupGift, TextView tvName, TextView tvGiftName, TextView tvGiftCount, TextView tvTime) {
        this.rootView = rootView;
        this.viewBg = viewBg;
        this.ivReward = ivReward;
        this.groupGift = groupGift;
        this.tvName = tvName;
        this.tvGiftName = tvGiftName;
        this.tvGiftCount = tvGiftCount;
        this.tvTime = tvTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RewardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reward_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RewardItemBinding bind(View root) {
        View viewBg = BindingViews.require(R.id.view_bg, root);
        YYNormalImageView ivReward = BindingViews.require(R.id.iv_reward, root);
        View groupGift = BindingViews.require(R.id.group_gift, root);
        TextView tvName = BindingViews.require(R.id.tv_name, root);
        TextView tvGiftName = BindingViews.require(R.id.tv_gift_name, root);
        TextView tvGiftCount = BindingViews.require(R.id.tv_gift_count, root);
        TextView tvTime = BindingViews.require(R.id.tv_time, root);
        return new RewardItemBinding((ConstraintLayout) root, viewBg, ivReward, groupGift, tvName, tvGiftName, tvGiftCount, tvTime);
    }
}
