/*
 * Holds the already-found views of one item layout whose root is a ConstraintLayout, and returns
 * that root from getRoot. It does no view lookup itself.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYImageView;

public final class AlbumItemBinding implements ViewBinding3 {

    public final YYImageView avatarView;

    public final ConstraintLayout containerLayout;

    public final ConstraintLayout contentLayout;

    public final View dividerView;

    public final ImageView iconView;

    public final TextView nameView;

    public final ConstraintLayout rootView;

    public final TextView titleView;

    /**
     * Every argument is stored as given without a null check, so views missing from the layout
     * only show up as null fields later.
     */
    public AlbumItemBinding(ConstraintLayout rootView, ImageView iconView, TextView titleView, YYImageView avatarView, ConstraintLayout contentLayout, ConstraintLayout containerLayout, TextView nameView, View dividerView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
        this.containerLayout = containerLayout;
        this.nameView = nameView;
        this.dividerView = dividerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
