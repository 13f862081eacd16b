package sg.cymeza.voicechat;

import android.graphics.Bitmap;

/**
 * A transform returns its bitmap in a CloseableReference; getCacheKey and getName identify the
 * transform.
 */
public interface BitmapTransform {
    UriKeyed getCacheKey();

    String getName();

    CloseableReference<Bitmap> transform(Bitmap bitmap, TransformOptions options);
}
