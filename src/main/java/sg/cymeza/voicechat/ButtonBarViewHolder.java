/*
 * Holds the views of a button bar (a shape-constrained root, an action button and a close button)
 * and exposes the root as the binding's view, so callers can inflate the bar once and reach each
 * control directly.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageButton;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;
import sg.dalvadex.live.pkd.ShapeConstraintLayout;

public final class ButtonBarViewHolder implements ViewBinding3 {

    public final ShapeConstraintLayout rootLayout;

    public final UIDesignCommonButton actionButton;
    public final ImageButton closeButton;

    public ButtonBarViewHolder(ShapeConstraintLayout rootLayout, UIDesignCommonButton actionButton, ImageButton closeButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
    }

    @Override
    public final View getView() {
        return rootLayout;
    }

}
