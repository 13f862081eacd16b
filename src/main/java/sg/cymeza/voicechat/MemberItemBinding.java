package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYImageView;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.text.DrawableSizeTextView;
import sg.dalvadex.live.pkd.ShapeLinearLayout;
import sg.dalvadex.live.pkd.ShapeTextView;

/**
 * Holds the views of one member list item, all fixed at construction, and exposes the
 * ConstraintLayout as the root required by ViewBinding3. Callers must pass arguments in
 * constructor order, which differs from field declaration order: for example, headerContainer
 * comes third and badgeImage fifth. Swapping two arguments of the same type, such as nameText and
 * countText, would compile but bind the wrong views.
 */
public final class MemberItemBinding implements ViewBinding3 {
    public final YYAvatar avatar;
    public final YYImageView badgeImage;
    public final TextView countText;
    public final DrawableSizeTextView tagText;
    public final LinearLayout headerContainer;
    public final ImageView iconImage;
    public final YYNormalImageView coverImage;
    public final TextView nameText;
    public final ShapeLinearLayout shapeContainer;
    public final ShapeTextView statusText;
    public final ConstraintLayout rootLayout;

    /**
     * Nothing is checked for null here, so a missing view in the layout surfaces only when the
     * field is used.
     */
    public MemberItemBinding(ConstraintLayout rootLayout, YYAvatar avatar, LinearLayout headerContainer, 
                             ShapeLinearLayout shapeContainer, YYImageView badgeImage, 
                             YYNormalImageView coverImage, ImageView iconImage, TextView nameText, 
                             TextView countText, DrawableSizeTextView tagText, ShapeTextView statusText) {
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.headerContainer = headerContainer;
        this.shapeContainer = shapeContainer;
        this.badgeImage = badgeImage;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.countText = countText;
        this.tagText = tagText;
        this.statusText = statusText;
    }

    @Override
    public final View getRoot() {
        // The root is the constraint layout passed first, not any of the child views.
        return rootLayout;
    }
}
