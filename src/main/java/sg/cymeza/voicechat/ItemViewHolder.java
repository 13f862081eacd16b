/*
 * View binding that keeps the views of one layout as final fields, with getRoot returning the root
 * ConstraintLayout. The constructor receives twelve views and keeps nine of them.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYImageView;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.text.DrawableSizeTextView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;
import sg.dalvadex.live.pkd.ShapeFrameLayout;
import sg.dalvadex.live.pkd.ShapeLinearLayout;
import sg.dalvadex.live.pkd.ShapeTextView;

public final class ItemViewHolder implements ViewBinding3 {
    public final ConstraintLayout root;
    public final YYAvatar avatar;
    public final ShapeLinearLayout headerLayout;
    public final ShapeFrameLayout frame;
    public final ShapeLinearLayout container;
    public final UIDesignCommonButton actionButton;
    public final YYNormalImageView image;
    public final DrawableSizeTextView sizeText;
    public final ShapeTextView tagText;

    /**
     * Callers must pass the views in this exact order. image_main, ignoredImage and ignoredTag are
     * accepted but not stored, and the image field takes the second YYNormalImageView, the one
     * after actionButton, not image_main.
     */
    public ItemViewHolder(
            ConstraintLayout root,
            YYAvatar avatar,
            ShapeLinearLayout headerLayout,
            ShapeFrameLayout frame,
            YYNormalImageView image_main,
            ShapeLinearLayout container,
            UIDesignCommonButton actionButton,
            YYNormalImageView image,
            YYImageView ignoredImage,
            DrawableSizeTextView sizeText,
            ShapeTextView tagText,
            ShapeTextView ignoredTag
    ) {
        this.root = root;
        this.avatar = avatar;
        this.headerLayout = headerLayout;
        this.frame = frame;
        this.container = container;
        this.actionButton = actionButton;
        this.image = image;
        this.sizeText = sizeText;
        this.tagText = tagText;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
