/*
 * Sets a loaded bitmap on an ImageView only if the view is still tagged with the url the bitmap
 * was loaded for.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageSetTask implements Runnable {
    public final ImageLoader loader;
    public final ImageLoader.LoadRequest holder;
    public final Bitmap bitmap;
    public final String url;
    public final ImageView imageView;

    public ImageSetTask(ImageLoader loaderFacade, ImageLoader.LoadRequest imgRequestHolder, Bitmap bitmap, String url, ImageView imgView) {
        this.loader = loaderFacade;
        this.holder = imgRequestHolder;
        this.bitmap = bitmap;
        this.url = url;
        this.imageView = imgView;
    }

    public final void run() {
        ImageView imgView = this.imageView;
        // A view reused for another url carries a different tag, so the stale bitmap is dropped;
        // clearing the tag afterwards stops a second delivery for the same url from being applied.
        if (imgView.getTag() != null && this.url.equals(imgView.getTag())) {
            ImageLoader.setRotatedBitmap(this.imageView, this.bitmap, this.holder.requestId);
            this.imageView.setTag(null);
        }
    }
}
