/*
 * Downscales a bitmap into a newly allocated ARGB_8888 bitmap and blurs that copy in place,
 * returning it and leaving the input bitmap untouched. The downscale factor is chosen from
 * config.scaleMode. The blur comes from config.blurTransform, then from a transform supplied by
 * the statistics store, and falls back to VoiceChatUtils.blurBitmap when neither gives one or the
 * transform reports failure. getCacheKey returns a UriKeyedEntry of uri and config only when
 * config.cacheable is set, and null otherwise.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

public final class BlurPostProcessor extends BitmapPostprocessor {
    public final BlurParams config;

    public final Uri uri;

    public final Paint paint;

    public BlurPostProcessor(Uri uri, BlurParams config) {
        this.paint = new Paint();
        this.config = config;
        this.uri = uri;
    }

    @Override
    public final UriKeyed getCacheKey() {
        BlurParams config = this.config;
        if (config.cacheable) {
            return new UriKeyedEntry(uri, config);
        } else {
            return null;
        }
    }

    @Override
    public final String getName() {
        return "HamoBlurPostProcessor";
    }

    @Override
    public final gf1<Bitmap> transform(Bitmap bitmap, BitmapAllocator bitmapMemoryManager) {
        Paint paint = this.paint;
        if (bitmap != null) {
            BlurParams config = this.config;
            if (config != null && bitmapMemoryManager != null) {
                // scaleMode 2 keeps full size with scale 1, and mode 3 derives a factor from
                // minWidth and minHeight. Any other mode uses config.scaleFactor, which must be at
                // least 1 because it divides both sides.
                int scale = 1;
                int mode = config.scaleMode;
                if (mode != 2) {
                    if (mode == 3) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // find the first divisor that shrinks the bitmap to the minimum size
                        int divisor = 1;
                        while (true) {
                            int scaledWidth = width / divisor;
                            int scaledHeight = height / divisor;
                            if (scaledWidth <= config.minWidth || scaledHeight <= config.minHeight) {
                                break;
                            }
                            int next = divisor + 1;
                            if (divisor == 0) {
                                divisor = next;
                                break;
                            }
                            divisor = next;
                        }
                        // The loop stops at the first divisor that brings either side to or below
                        // its minimum, and one less is used: the largest divisor that keeps both
                        // sides above their minimums. Example: 1000x800 with minimums 200x200
                        // stops at 4 (250x200), so scale is 3 and the output is 333x266. If the
                        // input is already at or under a minimum, lastLarger is 0 and scale stays
                        // 1.
                        int lastLarger = divisor - 1;
                        if (lastLarger != 0) {
                            scale = lastLarger;
                        }
                    } else {
                        scale = config.scaleFactor;
                    }
                }
                gf1<Bitmap> scaledBitmapRef = bitmapMemoryManager.createBitmap(bitmap.getWidth() / scale, bitmap.getHeight() / scale, Bitmap.Config.ARGB_8888);
                // The finally block passes the allocated reference to gf1.b on every path,
                // including both early returns after the fallback blur.
                try {
                    Bitmap scaledBitmap = scaledBitmapRef.g();
                    if (paint == null) {
                        paint = new Paint();
                    }

                    Canvas scaledCanvas = new Canvas(scaledBitmap);

                    // A null source rect draws the whole input, stretched into the smaller bitmap,
                    // so the blur then works on fewer pixels.
                    scaledCanvas.drawBitmap(bitmap, null, new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight()), paint);

                    BitmapTransform blur = config.blurTransform;
                    if (blur == null) {
                        InstanceSupplier<BitmapTransform> store = ((SharedStatisticsManager.InstanceHolder) null).INSTANCE.statisticsStore;
                        if (store == null) {
                            VoiceChatUtils.blurBitmap(scaledBitmap, config);
                            return gf1.x(scaledBitmapRef);
                        }
                        blur = store.get();
                        if (blur == null) {
                            VoiceChatUtils.blurBitmap(scaledBitmap, config);
                            return gf1.x(scaledBitmapRef);
                        }
                    }

                    // A transform that returns false still gets the default blur, so the result is
                    // never handed back unblurred by that path.
                    if (!blur.apply(scaledBitmap, config)) {
                        VoiceChatUtils.blurBitmap(scaledBitmap, config);
                    }
                    return gf1.x(scaledBitmapRef);
                } finally {
                    gf1.b(scaledBitmapRef);
                }
            }
        }
        // A null input bitmap, config or allocator yields null instead of an exception.
        return null;
    }

}
