package sg.cymeza.voicechat;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.nativecode.NativeRoundingFilter;

public final class CircularPostprocessor extends BitmapPostprocessor {
    public UriPattern cacheKey;

    @Override
    public final void postprocessInPlace(Bitmap bitmap) {
        NativeRoundingFilter.toCircle(bitmap, true);
    }

    /**
     * The key is built once and reused. It must change if the rounding in postprocessInPlace
     * changes, or cached bitmaps from the old rounding would be reused.
     */
    @Override
    public final UriKeyed getCacheKey() {
        if (this.cacheKey == null) {
            this.cacheKey = new UriPattern("RoundAsCirclePostprocessor#AntiAliased");
        }
        return this.cacheKey;
    }
}
