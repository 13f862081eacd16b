/*
 * BlurStrategy that blurs a bitmap in place. It uses the native iterative box blur and falls back
 * to FilterBase's blur, and it returns true on every path.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.nativecode.NativeBlurFilter;

public final class NativeBlurStrategy implements BlurStrategy {
    /**
     * Static, so native failures are counted across all instances together.
     */
    public static int failureCount;

    @Override
    public final boolean apply(Bitmap bitmap, BlurParams blurParams) {
        int divisor = blurParams.radiusDivisor;
        // The radius is the shorter side divided by radiusDivisor, or 0 when the divisor is not
        // positive, raised to minRadius and then to at least 1. For example, a 200x100 bitmap with
        // divisor 10 and minRadius 4 gives max(10, 4) = 10.
        int max = Math.max(divisor > 0 ? Math.min(bitmap.getWidth(), bitmap.getHeight()) / divisor : 0, blurParams.minRadius);
        int iterations = blurParams.iterations;
        // After more than five native failures the Java blur is used directly.
        if (failureCount > 5) {
            FilterBase.Companion.blurBitmap(iterations, Math.max(1, max), bitmap);
            return true;
        }
        try {
            NativeBlurFilter.iterativeBoxBlur(bitmap, iterations, Math.max(1, max));
            return true;
        } catch (Throwable th) {
            failureCount++;
            AppLog.error("FrescoBlurStrategy", "NativeBlurFilter#iterativeBoxBlur err. " + th.getMessage());
            FilterBase.Companion.blurBitmap(iterations, Math.max(1, max), bitmap);
            return true;
        }
    }
}
