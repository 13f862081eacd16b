package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.yy.iheima.image.avatar.YYAvatar;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class FollowSentGiftDialogBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView coverImage;
    public final ImageView iconImage;
    public final YYNormalImageView bannerImage;
    public final YYAvatar avatarLarge;
    public final YYAvatar avatarSmall;
    public final LinearLayout infoLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View divider;
    public final View footerDivider;

    public FollowSentGiftDialogBinding(ConstraintLayout rootView, YYNormalImageView coverImage, ImageView iconImage, YYNormalImageView bannerImage, YYAvatar avatarLarge, YYAvatar avatarSmall, LinearLayout infoLayout, TextView titleText, TextView subtitleText, View divider, View footerDivider) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.bannerImage = bannerImage;
        this.avatarLarge = avatarLarge;
        this.avatarSmall = avatarSmall;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.footerDivider = footerDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FollowSentGiftDialogBinding bind(View root) {
        YYNormalImageView coverImage = BindingViews.require(R.id.iv_bg, root);
        ImageView iconImage = BindingViews.require(R.id.iv_close, root);
        YYNormalImageView bannerImage = BindingViews.require(R.id.iv_gift, root);
        YYAvatar avatarLarge = BindingViews.require(R.id.iv_guest_avatar, root);
        YYAvatar avatarSmall = BindingViews.require(R.id.iv_my_avatar, root);
        LinearLayout infoLayout = BindingViews.require(R.id.ll_confirm, root);
        TextView titleText = BindingViews.require(R.id.tv_price, root);
        TextView subtitleText = BindingViews.require(R.id.tv_time, root);
        View divider = BindingViews.require(R.id.view_guest_border, root);
        View footerDivider = BindingViews.require(R.id.view_my_border, root);
        return new FollowSentGiftDialogBinding((ConstraintLayout) root, coverImage, iconImage, bannerImage, avatarLarge, avatarSmall, infoLayout, titleText, subtitleText, divider, footerDivider);
    }
}
