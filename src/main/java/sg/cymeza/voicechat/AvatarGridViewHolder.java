/*
 * Binds one dialog layout into typed fields so callers reach its views without doing their own
 * lookups. bind builds it from an inflated tree; the constructor only stores what it is given. Six
 * of the fields hold nested contributor-item bindings rather than plain views, so their inner
 * views sit one level further down.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYNormalImageView;

/**
 * Binding of the guest PK draw result dialog (layout pk_draw_result_dialog): the cover image, six avatars per side,
 * the top three contributors per side and the close badge. getRootView returns the root ConstraintLayout.
 */
public final class AvatarGridViewHolder implements ViewBinding3 {
    /**
     * The layout root. bind casts the passed view to ConstraintLayout, so binding any other root
     * type throws ClassCastException.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView badgeImage;

    public final YYNormalImageView coverImage;

    /**
     * crownIcon, levelIcon and statusIcon, like badge1 to badge3, are
     * GuestPkContributorItemBinding objects, each bound from its own included child view, not
     * single image views.
     */
    public final GuestPkContributorItemBinding crownIcon;
    public final GuestPkContributorItemBinding levelIcon;
    public final GuestPkContributorItemBinding statusIcon;

    /**
     * leftPlayer1 and avatar2 to avatar6 form the first group of six avatars, bound from
     * left_player1 and avatar2 to avatar6.
     */
    public final YYAvatar leftPlayer1;
    public final YYAvatar avatar2;
    public final YYAvatar avatar3;
    public final YYAvatar avatar4;
    public final YYAvatar avatar5;
    public final YYAvatar avatar6;
    public final GuestPkContributorItemBinding badge1;
    public final GuestPkContributorItemBinding badge2;
    public final GuestPkContributorItemBinding badge3;
    /**
     * rightPlayer1 and avatar8 to avatar12 form the second group of six, bound from right_player1
     * and avatar8 to avatar12.
     */
    public final YYAvatar rightPlayer1;
    public final YYAvatar avatar8;
    public final YYAvatar avatar9;
    public final YYAvatar avatar10;
    public final YYAvatar avatar11;
    public final YYAvatar avatar12;

    /**
     * Stores each reference as passed, with no null checks. Callers other than bind must keep the
     * same argument order.
     */
    public AvatarGridViewHolder(
            ConstraintLayout rootLayout,
            ImageView badgeImage,
            YYNormalImageView coverImage,
            GuestPkContributorItemBinding crownIcon,
            GuestPkContributorItemBinding levelIcon,
            GuestPkContributorItemBinding statusIcon,
            YYAvatar leftPlayer1,
            YYAvatar avatar2,
            YYAvatar avatar3,
            YYAvatar avatar4,
            YYAvatar avatar5,
            YYAvatar avatar6,
            GuestPkContributorItemBinding badge1,
            GuestPkContributorItemBinding badge2,
            GuestPkContributorItemBinding badge3,
            YYAvatar rightPlayer1,
            YYAvatar avatar8,
            YYAvatar avatar9,
            YYAvatar avatar10,
            YYAvatar avatar11,
            YYAvatar avatar12
    ) {
        this.rootLayout = rootLayout;
        this.badgeImage = badgeImage;
        this.coverImage = coverImage;
        this.crownIcon = crownIcon;
        this.levelIcon = levelIcon;
        this.statusIcon = statusIcon;
        this.leftPlayer1 = leftPlayer1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.avatar4 = avatar4;
        this.avatar5 = avatar5;
        this.avatar6 = avatar6;
        this.badge1 = badge1;
        this.badge2 = badge2;
        this.badge3 = badge3;
        this.rightPlayer1 = rightPlayer1;
        this.avatar8 = avatar8;
        this.avatar9 = avatar9;
        this.avatar10 = avatar10;
        this.avatar11 = avatar11;
        this.avatar12 = avatar12;
    }

    /** Looks the views up under root; a missing view throws naming its id. */
    public static AvatarGridViewHolder bind(View root) {
        // Arguments are evaluated left to right, so when several ids are missing, the one reported
        // is the first in this list. The order must match the constructor exactly: most arguments
        // share the YYAvatar or contributor-binding type, so swapping two still compiles but wires
        // the wrong view. A contributor binding's inner views are looked up only after its own id
        // is found.
        return new AvatarGridViewHolder(
                (ConstraintLayout) root,
                BindingViews.require(R.id.badge_image, root),
                BindingViews.require(R.id.cover_image, root),
                GuestPkContributorItemBinding.bind(BindingViews.require(R.id.crown_icon, root)),
                GuestPkContributorItemBinding.bind(BindingViews.require(R.id.level_icon, root)),
                GuestPkContributorItemBinding.bind(BindingViews.require(R.id.status_icon, root)),
                BindingViews.require(R.id.left_player1, root),
                BindingViews.require(R.id.avatar2, root),
                BindingViews.require(R.id.avatar3, root),
                BindingViews.require(R.id.avatar4, root),
                BindingViews.require(R.id.avatar5, root),
                BindingViews.require(R.id.avatar6, root),
                GuestPkContributorItemBinding.bind(BindingViews.require(R.id.badge1, root)),
                GuestPkContributorItemBinding.bind(BindingViews.require(R.id.badge2, root)),
                GuestPkContributorItemBinding.bind(BindingViews.require(R.id.badge3, root)),
                BindingViews.require(R.id.right_player1, root),
                BindingViews.require(R.id.avatar8, root),
                BindingViews.require(R.id.avatar9, root),
                BindingViews.require(R.id.avatar10, root),
                BindingViews.require(R.id.avatar11, root),
                BindingViews.require(R.id.avatar12, root));
    }

    /**
     * Returns the root ConstraintLayout. Code that attaches or measures this binding works on that view.
     */
    @Override
    public View getRootView() {
        return rootLayout;
    }
}
