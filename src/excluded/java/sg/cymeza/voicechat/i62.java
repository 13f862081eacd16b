/*
 * Turns decoded images into drawables. An if1 becomes a BitmapDrawable over its bitmap, wrapped in
 * a RotatedDrawable unless its a and b codes are neutral. Any other image goes to a fallback
 * provider, and only if that provider accepts it.
 */
package sg.cymeza.voicechat;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class i62 implements DrawableProvider {
    public final DrawableProvider fallbackDecoder;
    public final Resources resources;

    public i62(Resources resources, DrawableProvider drawableProvider) {
        this.resources = resources;
        this.fallbackDecoder = drawableProvider;
    }

    @Override // DrawableProvider
    public final boolean isSupported(df1 image) {
        // Claims every image, so getIcon returns null for images that neither this class nor the
        // fallback can handle.
        return true;
    }

    @Override // DrawableProvider
    public final Drawable getIcon(df1 image) {
        try {
            // Called on entry and again in finally, so it runs on every exit path, including a
            // return of null or an exception.
            Trace2.checkTracing();
            if (image instanceof if1) {
                if1 staticBitmap = (if1) image;
                BitmapDrawable bitmapDrawable = new BitmapDrawable(this.resources, staticBitmap.w);
                int i = staticBitmap.a;
                // Wrapping is skipped only when a is 0 or -1 and b is 1 or 0. For example, a=0
                // with b=1 returns the plain drawable, while a=0 with b=2 is wrapped.
                if (i == 0 || i == -1) {
                    int rotationCode = staticBitmap.b;
                    if (rotationCode == 1 || rotationCode == 0) {
                        return bitmapDrawable;
                    }
                }
                return new RotatedDrawable(bitmapDrawable, staticBitmap.a, staticBitmap.b);
            }
            DrawableProvider drawableProvider = this.fallbackDecoder;
            if (drawableProvider == null || !drawableProvider.isSupported(image)) {
                return null;
            }
            return this.fallbackDecoder.getIcon(image);
        } finally {
            Trace2.checkTracing();
        }
    }
}
