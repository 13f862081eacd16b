/*
 * Holds a bitmap reference, closeables and a URI for an animated image until build turns them into
 * an ImageResult.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

public final class ImageBuilder {
    public final AnimatedImageInfo imageInfo;
    public ArrayList closeables;
    public CloseableRef<Bitmap> bitmapRef;
    public Uri uri;

    public ImageBuilder(AnimatedImageInfo animatedImageInfo) {
        this.imageInfo = animatedImageInfo;
    }

    /**
     * The finally block releases and clears the bitmap and closeables even if construction throws,
     * so a second build sees them as null.
     */
    public final ImageResult build() {
        try {
            ImageResult result = new ImageResult(this);
            return result;
        } finally {
            CloseableRef.closeQuietly(bitmapRef);
            bitmapRef = null;
            CloseableRef.closeAll(closeables);
            closeables = null;
        }
    }
}
