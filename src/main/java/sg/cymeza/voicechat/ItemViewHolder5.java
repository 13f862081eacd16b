/*
 * Holds the views of one item: a FrameLayout root with an image and an overlay view on it.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;

import sg.ixvalin.live.image.YYNormalImageView;

public final class ItemViewHolder5 implements ViewBinding3 {
    public final FrameLayout container;
    public final YYNormalImageView image;
    public final View overlay;

    public ItemViewHolder5(
            FrameLayout frameLayout,
            YYNormalImageView yYNormalImageView,
            View viewTri

    ) {
        this.container = frameLayout;
        this.image = yYNormalImageView;
        this.overlay = viewTri;
    }

    @Override
    public final View getView() {
        // The frame layout is the root, so it is what the binding exposes as its view.
        return container;
    }
}
