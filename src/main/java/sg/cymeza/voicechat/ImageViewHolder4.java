/*
 * Pairs a root view with a YYNormalImageView. getView returns the root view, and callers reach the
 * image through the imageView field.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.ixvalin.live.image.YYNormalImageView;

public final class ImageViewHolder4 implements ViewBinding3 {
    public final YYNormalImageView imageView;
    public final View rootView;

    public ImageViewHolder4(View view, YYNormalImageView yYNormalImageView) {
        this.rootView = view;
        this.imageView = yYNormalImageView;
    }

    @Override
    public final View getView() {
        return this.rootView;
    }
}
