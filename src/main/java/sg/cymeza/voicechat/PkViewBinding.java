/*
 * Holds the views of one guest PK play layout as final fields and exposes the top ConstraintLayout
 * through getRoot for the ViewBinding3 contract. The fields come in two mirrored sides, owner and
 * peer, each with three avatar slots and a result icon, plus shared progress, time, score, title
 * and count views. Nothing is looked up at runtime: whoever builds the binding passes every view
 * to the constructor.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.dalvadex.live.pk.common.view.pk.CommonCenterPlayView;
import sg.dalvadex.live.pk.guest.view.play.GuestPkBottomMsgHighlightBtn;
import sg.dalvadex.live.pk.guest.view.play.GuestPkProgressView;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.widget.MarqueeAppCompatTextView;

/** Views of the guest PK play layout (guest_pk_view, inflated into guestPkViewStub), in the order the layout binds them. */
public final class PkViewBinding implements ViewBinding3 {
    /**
     * Returned by getRoot as the binding's root view.
     */
    public final ConstraintLayout rootLayout;
    public final YYNormalImageView titleImage;
    public final GuestPkBottomMsgHighlightBtn bottomMsgHighlightBtn;
    public final MarqueeAppCompatTextView bottomMsgPunishment;
    public final MarqueeAppCompatTextView bottomMsgPureString;
    public final ConstraintLayout topLeftContainer;
    public final ConstraintLayout topRightContainer;
    public final CommonCenterPlayView commonCenterAnim;
    public final FrameLayout centerLayout;
    /**
     * Space views take layout room without drawing anything, so these two only shape positions.
     */
    public final Space leftSpace;
    public final Space rightSpace;
    /**
     * Owner slot 1 pairs its avatar with an image frame, while slots 2 and 3 pair theirs with a
     * plain View background; the peer fields below repeat this pattern.
     */
    public final YYAvatar ownerAvatar1;
    public final YYNormalImageView ownerAvatarFrame1;
    public final YYAvatar ownerAvatar2;
    public final View ownerAvatarBg2;
    public final YYAvatar ownerAvatar3;
    public final View ownerAvatarBg3;
    /**
     * One result icon per side, owner first, then peer.
     */
    public final YYNormalImageView ivOwnerResultIcon;
    public final YYNormalImageView ivPeerResultIcon;
    public final YYAvatar peerAvatar1;
    public final YYNormalImageView peerAvatarFrame1;
    public final YYAvatar peerAvatar2;
    public final View peerAvatarBg2;
    public final YYAvatar peerAvatar3;
    public final View peerAvatarBg3;
    public final GuestPkProgressView progressView;
    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so
     * they show or hide together.
     */
    public final Group group;
    public final AppCompatTextView timeText;
    public final AppCompatTextView scoreText;
    public final TextView titleText;
    public final AppCompatTextView countText;
    /** The play-again button's touch area. */
    public final View leftCover;
    /** The play-again countdown text. */
    public final TextView statusText;
    /** The play-again button with its countdown text. */
    public final Group startPkAgainBtnGroup;

    /**
     * Takes 34 views, each stored in the field of the same name; many neighbours share a type
     * (YYAvatar, View, AppCompatTextView, Group), so swapping two arguments still compiles and
     * binds the wrong view, and no argument is checked for null.
     */
    public PkViewBinding(ConstraintLayout rootLayout, YYNormalImageView titleImage, GuestPkBottomMsgHighlightBtn bottomMsgHighlightBtn,
            MarqueeAppCompatTextView bottomMsgPunishment, MarqueeAppCompatTextView bottomMsgPureString, ConstraintLayout topLeftContainer,
            ConstraintLayout topRightContainer, CommonCenterPlayView commonCenterAnim, FrameLayout centerLayout, Space leftSpace,
            Space rightSpace, YYAvatar ownerAvatar1, YYNormalImageView ownerAvatarFrame1, YYAvatar ownerAvatar2, View ownerAvatarBg2,
            YYAvatar ownerAvatar3, View ownerAvatarBg3, YYNormalImageView ivOwnerResultIcon, YYNormalImageView ivPeerResultIcon,
            YYAvatar peerAvatar1, YYNormalImageView peerAvatarFrame1, YYAvatar peerAvatar2, View peerAvatarBg2, YYAvatar peerAvatar3,
            View peerAvatarBg3, GuestPkProgressView progressView, Group group, AppCompatTextView timeText, AppCompatTextView scoreText,
            TextView titleText, AppCompatTextView countText, View leftCover, TextView statusText, Group startPkAgainBtnGroup) {
        this.rootLayout = rootLayout;
        this.titleImage = titleImage;
        this.bottomMsgHighlightBtn = bottomMsgHighlightBtn;
        this.bottomMsgPunishment = bottomMsgPunishment;
        this.bottomMsgPureString = bottomMsgPureString;
        this.topLeftContainer = topLeftContainer;
        this.topRightContainer = topRightContainer;
        this.commonCenterAnim = commonCenterAnim;
        this.centerLayout = centerLayout;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.ownerAvatar1 = ownerAvatar1;
        this.ownerAvatarFrame1 = ownerAvatarFrame1;
        this.ownerAvatar2 = ownerAvatar2;
        this.ownerAvatarBg2 = ownerAvatarBg2;
        this.ownerAvatar3 = ownerAvatar3;
        this.ownerAvatarBg3 = ownerAvatarBg3;
        this.ivOwnerResultIcon = ivOwnerResultIcon;
        this.ivPeerResultIcon = ivPeerResultIcon;
        this.peerAvatar1 = peerAvatar1;
        this.peerAvatarFrame1 = peerAvatarFrame1;
        this.peerAvatar2 = peerAvatar2;
        this.peerAvatarBg2 = peerAvatarBg2;
        this.peerAvatar3 = peerAvatar3;
        this.peerAvatarBg3 = peerAvatarBg3;
        this.progressView = progressView;
        this.group = group;
        this.timeText = timeText;
        this.scoreText = scoreText;
        this.titleText = titleText;
        this.countText = countText;
        this.leftCover = leftCover;
        this.statusText = statusText;
        this.startPkAgainBtnGroup = startPkAgainBtnGroup;
    }

    /**
     * Returns rootLayout, which is final, so every call yields the same view.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
