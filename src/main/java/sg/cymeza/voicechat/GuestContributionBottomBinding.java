package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout guest_contribution_bottom: one's own rank, name, score, the gap to the next rank and the send-gift button. */
public final class GuestContributionBottomBinding implements ViewBinding3 {
    public final ConstraintLayout clBottom;
    public final TextView rankIndex;
    public final YYAvatar avatar;
    public final TextView nameView;
    public final TextView scoreView;
    public final ImageView coinIcon;
    public final TextView scoreDiffView;
    public final LinearLayout llSend;
    public final TextView labelText;
    public final YYNormalImageView giftIcon;

    public GuestContributionBottomBinding(ConstraintLayout clBottom, TextView rankIndex, YYAvatar avatar, TextView nameView,
            TextView scoreView, ImageView coinIcon, TextView scoreDiffView, LinearLayout llSend, TextView labelText,
            YYNormalImageView giftIcon) {
        this.clBottom = clBottom;
        this.rankIndex = rankIndex;
        this.avatar = avatar;
        this.nameView = nameView;
        this.scoreView = scoreView;
        this.coinIcon = coinIcon;
        this.scoreDiffView = scoreDiffView;
        this.llSend = llSend;
        this.labelText = labelText;
        this.giftIcon = giftIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return clBottom;
    }

    public static GuestContributionBottomBinding bind(View root) {
        TextView rankIndex = BindingViews.require(R.id.tv_rank_index, root);
        YYAvatar avatar = BindingViews.require(R.id.my_avatar, root);
        TextView nameView = BindingViews.require(R.id.tv_my_name, root);
        TextView scoreView = BindingViews.require(R.id.tv_my_score, root);
        ImageView coinIcon = BindingViews.require(R.id.iv_coin, root);
        TextView scoreDiffView = BindingViews.require(R.id.tv_score_diff, root);
        LinearLayout llSend = BindingViews.require(R.id.ll_send, root);
        TextView labelText = BindingViews.require(R.id.tv_send_label, root);
        YYNormalImageView giftIcon = BindingViews.require(R.id.iv_send_gift, root);
        return new GuestContributionBottomBinding((ConstraintLayout) root, rankIndex, avatar, nameView, scoreView,
                coinIcon, scoreDiffView, llSend, labelText, giftIcon);
    }
}
