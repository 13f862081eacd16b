/*
 * View binding whose single view, the image, is also the root that getView returns.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.ixvalin.live.image.YYNormalImageView;

public final class ImageViewHolder implements ViewBinding3 {

    public final YYNormalImageView image;

    public ImageViewHolder(YYNormalImageView image) {
        this.image = image;
    }

    @Override
    public final View getView() {
        return image;
    }
}
