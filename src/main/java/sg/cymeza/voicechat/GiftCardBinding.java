/*
 * Holds the views of a gift card layout: a ConstraintLayout root, an image, an SVGA animation
 * view, and name and count texts. The constructor only stores them, and getRoot returns the root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.control.CommonSvgaView;

import sg.ixvalin.live.image.YYNormalImageView;

public final class GiftCardBinding implements ViewBinding3 {

    public final TextView countText;

    public final YYNormalImageView imageView;

    public final TextView nameText;

    public final ConstraintLayout rootView;

    public final CommonSvgaView svgaView;

    /**
     * Pass arguments in signature order, where the name text comes before the count text.
     */
    public GiftCardBinding(ConstraintLayout rootView, YYNormalImageView imageView,
                           CommonSvgaView svgaView, TextView nameText, TextView countText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.svgaView = svgaView;
        this.nameText = nameText;
        this.countText = countText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
