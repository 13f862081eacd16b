/*
 * Holds the views of a profile header layout for direct field access. It pairs two avatar views, a
 * cover image, the name, level, badge and tag containers, and a follow button under a
 * ConstraintLayout root, which getRoot returns.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYImageView;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.text.DrawableSizeTextView;
import sg.dalvadex.live.pkd.ShapeLinearLayout;
import sg.dalvadex.live.pkd.ShapeTextView;

public final class ProfileHeaderBinding implements ViewBinding3 {
    /**
     * A YYAvatar, distinct from avatarImage, which is a YYNormalImageView. Both are set from
     * separate constructor arguments.
     */
    public final YYAvatar avatar;
    public final YYNormalImageView avatarImage;
    public final ShapeLinearLayout badgeLayout;
    public final YYImageView coverImage;
    public final ShapeTextView followButton;
    public final TextView levelText;
    public final DrawableSizeTextView nameText;
    public final LinearLayout tagLayout;
    public final ConstraintLayout root;

    /**
     * The arguments do not follow the field order. Callers must pass root, avatarImage, tagLayout,
     * nameText, levelText, badgeLayout, avatar, followButton and then coverImage, since a swap
     * between two arguments of the same type would compile without error.
     */
    public ProfileHeaderBinding(ConstraintLayout constraintLayout, YYNormalImageView yYNormalImageView, LinearLayout linearLayout, DrawableSizeTextView drawableSizeTextView, TextView textView, ShapeLinearLayout shapeLinearLayout, YYAvatar yYAvatar, ShapeTextView shapeTextView, YYImageView yYImageView) {
        this.root = constraintLayout;
        this.avatarImage = yYNormalImageView;
        this.tagLayout = linearLayout;
        this.nameText = drawableSizeTextView;
        this.levelText = textView;
        this.badgeLayout = shapeLinearLayout;
        this.avatar = yYAvatar;
        this.followButton = shapeTextView;
        this.coverImage = yYImageView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
