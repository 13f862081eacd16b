/*
 * View binding for a list item: a ConstraintLayout root, a plain ImageView icon and a
 * YYNormalImageView image. getRoot returns the root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYNormalImageView;

public final class ItemViewHolder4 implements ViewBinding3 {
    public final YYNormalImageView image;
    public final ConstraintLayout root;
    public final ImageView icon;

    public ItemViewHolder4(ConstraintLayout root, ImageView imageView, YYNormalImageView image) {
        this.root = root;
        this.icon = imageView;
        this.image = image;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
