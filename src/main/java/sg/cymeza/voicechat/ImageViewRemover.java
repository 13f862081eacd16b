/*
 * Runnable that detaches an image view from its parent container and then sets the view's image
 * URL to null.
 */
package sg.cymeza.voicechat;

import android.view.ViewGroup;

import sg.ixvalin.live.image.YYNormalImageView;

public final class ImageViewRemover implements Runnable {

    public final ViewGroup container;
    public final YYNormalImageView image;
    public final AbstractBaseMultiItemView host;

    public ImageViewRemover(ViewGroup viewGroup, YYNormalImageView itemImg, AbstractBaseMultiItemView host) {
        this.container = viewGroup;
        this.image = itemImg;
        this.host = host;
    }

    @Override
    public final void run() {
        container.removeView(image);
        image.setImageUrl(null);
    }
}
