/*
 * Holds the views of one item layout: a LinearLayout root with a title ImageTextView and an icon.
 * getRoot returns the container, so the whole item is attached through it.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import sg.dalvadex.live.widget.ImageTextView;

public final class ItemViewHolder2 implements ViewBinding3 {
    public final LinearLayout container;
    public final ImageTextView titleView;
    public final ImageView iconView;

    public ItemViewHolder2(LinearLayout container, ImageTextView titleView, ImageView iconView) {
        this.container = container;
        this.titleView = titleView;
        this.iconView = iconView;
    }

    @Override
    public final View getRoot() {
        return container;
    }
}
