/*
 * Holds the views of one layout in typed fields: the constructor stores each argument as given,
 * with no null checks, and getRoot returns root as the binding's top view.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;
import sg.dalvadex.live.pkd.ShapeConstraintLayout;

/**
 * View binding for a layout with a shape card, an icon, two texts and a button.
 */
public final class ShapeCardBinding implements ViewBinding3 {
    public final ConstraintLayout root;

    public final ShapeConstraintLayout card;

    public final ImageView icon;

    public final TextView titleView;

    public final TextView subtitleView;

    public final UIDesignCommonButton actionButton;

    public ShapeCardBinding(ConstraintLayout root, ShapeConstraintLayout card, ImageView icon, TextView titleView, TextView subtitleView, UIDesignCommonButton actionButton) {
        this.root = root;
        this.card = card;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionButton = actionButton;
    }

    /**
     * Returns root, not card; card is a separate ShapeConstraintLayout field, so code needing the
     * outermost view must use this method.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
