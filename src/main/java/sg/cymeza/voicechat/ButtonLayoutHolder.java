/*
 * View holder for a rounded constraint layout with one design-system button and an image, exposing
 * that layout as the binding's root view.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

import sg.ixvalin.live.uicustom.layout.rounded.RoundAllCornerConstraintLayout;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

public final class ButtonLayoutHolder implements ViewBinding3 {
    public final RoundAllCornerConstraintLayout rootLayout;

    public final UIDesignCommonButton actionButton;

    public final ImageView imageView;

    public ButtonLayoutHolder(
            RoundAllCornerConstraintLayout rootLayout,
            UIDesignCommonButton actionButton,
            ImageView imageView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.imageView = imageView;
    }

    /**
     * getRootView returns the rounded layout passed to the constructor, never the button or the
     * image.
     */
    @Override
    public final View getRootView() {
        return rootLayout;
    }
}
