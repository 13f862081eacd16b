/*
 * Holds the views of one item layout so callers reach each child through a field instead of
 * looking it up. The layout has a frame root, a constraint content layout, two Groups, an action
 * button, a RecyclerView, a title and a subtitle text, and eleven image views. The constructor
 * only stores its nineteen arguments, and getRootView hands back the frame.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

public final class ItemViewHolder6 implements ViewBinding3 {
    public final FrameLayout rootLayout;
    public final UIDesignCommonButton actionButton;
    /**
     * Setting a Group's visibility changes every view it references at once; contentGroup and
     * emptyGroup can be switched against each other this way.
     */
    public final Group contentGroup;
    public final ConstraintLayout contentLayout;
    public final YYNormalImageView avatarImage;
    public final ImageView badgeImage;
    public final YYNormalImageView coverImage;
    public final Group emptyGroup;
    public final YYNormalImageView imageEight;
    public final YYNormalImageView imageFive;
    public final YYNormalImageView imageSeven;
    public final YYNormalImageView imageSix;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    /**
     * The RecyclerView is exposed as is; its adapter and layout manager are set up by whoever
     * binds this holder.
     */
    public final RecyclerView recyclerView;
    public final YYNormalImageView thumbnailOne;
    public final YYNormalImageView thumbnailTwo;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The parameter order differs from the field order: emptyGroup comes before contentGroup, and
     * coverImage before badgeImage. Callers passing arguments by position must follow this list,
     * not the field list, or views end up swapped without any error.
     */
    public ItemViewHolder6(FrameLayout rootLayout, UIDesignCommonButton actionButton, ConstraintLayout
            contentLayout, Group emptyGroup, Group contentGroup, YYNormalImageView avatarImage,
                            YYNormalImageView coverImage, ImageView badgeImage, YYNormalImageView thumbnailOne,
                            YYNormalImageView thumbnailTwo, ImageView iconOne, ImageView iconTwo,
                            YYNormalImageView imageFive, YYNormalImageView imageSix, YYNormalImageView imageSeven,
                            YYNormalImageView imageEight, RecyclerView recyclerView, TextView titleText,
                            TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.emptyGroup = emptyGroup;
        this.contentGroup = contentGroup;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.badgeImage = badgeImage;
        this.thumbnailOne = thumbnailOne;
        this.thumbnailTwo = thumbnailTwo;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.imageEight = imageEight;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * This returns the frame passed in first, which is the view to attach or measure for the whole
     * item.
     */
    @Override
    public final View getRootView() {
        return rootLayout;
    }
}
