/*
 * Holds the views of one inflated layout for direct access: a ConstraintLayout root, an avatar, an
 * image view, four text views and a shape view. The constructor only stores the references it is
 * given, and getRoot returns the root so callers can attach the layout.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.dalvadex.live.pkd.ShapeView;

/**
 * View binding for a layout with an avatar, an image, four text views and a shape view.
 */
public final class FragmentHost implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYAvatar avatar;
    public final TextView nameText;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView statusText;
    public final ShapeView shapeView;
    public final YYNormalImageView image;

    /**
     * The parameter order differs from the field order: image is the third argument, right after
     * avatar.
     */
    public FragmentHost(ConstraintLayout rootView, YYAvatar avatar, YYNormalImageView image, TextView nameText, TextView titleText, TextView subtitleText, TextView statusText, ShapeView shapeView) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.image = image;
        this.nameText = nameText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.shapeView = shapeView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
