package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/**
 * Holds the views of a post card layout. getRoot returns the FrameLayout passed first to the
 * constructor.
 */
public final class PostCardBinding implements ViewBinding3 {
    public final UIDesignCommonButton button;
    public final ConstraintLayout container;
    public final YYNormalImageView mainImage;
    public final Group group;
    public final ImageView icon;
    public final ImageView closeIcon;
    public final YYNormalImageView avatarImage;
    public final YYNormalImageView coverImage;
    public final YYNormalImageView thumbImage;
    public final YYNormalImageView badgeImage;
    public final YYNormalImageView bgImage;
    public final FrameLayout root;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * Argument order differs from field order. The six YYNormalImageView arguments go, in order,
     * to mainImage, avatarImage, coverImage, thumbImage, badgeImage and bgImage. The two
     * ImageViews (icon, closeIcon) sit between the first and second of them.
     */
    public PostCardBinding(FrameLayout frameLayout, UIDesignCommonButton uIDesignCommonButton, ConstraintLayout constraintLayout, Group group, YYNormalImageView yYNormalImageView, ImageView imageView, ImageView imageView2, YYNormalImageView yYNormalImageView2, YYNormalImageView yYNormalImageView3, YYNormalImageView yYNormalImageView4, YYNormalImageView yYNormalImageView5, YYNormalImageView yYNormalImageView6, TextView textView, TextView textView2) {
        this.root = frameLayout;
        this.button = uIDesignCommonButton;
        this.container = constraintLayout;
        this.group = group;
        this.mainImage = yYNormalImageView;
        this.icon = imageView;
        this.closeIcon = imageView2;
        this.avatarImage = yYNormalImageView2;
        this.coverImage = yYNormalImageView3;
        this.thumbImage = yYNormalImageView4;
        this.badgeImage = yYNormalImageView5;
        this.bgImage = yYNormalImageView6;
        this.titleView = textView;
        this.subtitleView = textView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
