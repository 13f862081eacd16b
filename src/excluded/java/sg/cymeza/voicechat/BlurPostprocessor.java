/*
 * Image-pipeline postprocessor that box-blurs a bitmap in place with a fixed radius and iteration
 * count, and exposes a cache key built from both.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.nativecode.NativeBlurFilter;

public final class BlurPostprocessor extends BitmapPostprocessor {
  public final int blurIterations;
  public final int blurRadius;
  public UriPattern cacheKey;

  public BlurPostprocessor(int blurRadius, int blurIterations) {
    // Both parameters must be positive.
    PushTokenUtils.checkArgumentFlag(blurRadius > 0);
    PushTokenUtils.checkArgumentFlag(blurIterations > 0);
    this.blurRadius = blurRadius;
    this.blurIterations = blurIterations;
  }

  @Override
  public final void postprocessInPlace(Bitmap bitmap) {
    NativeBlurFilter.iterativeBoxBlur(bitmap, this.blurIterations, this.blurRadius);
  }

  @Override
  public final UriKeyed getUriKey() {
    // The key is built on first use and then kept; radius 3 with 2 iterations gives the key text
    // "i3r2".
    if (this.cacheKey == null) {
      StringBuilder keyBuilder = new StringBuilder();
      keyBuilder.append("i");
      keyBuilder.append(this.blurRadius);
      keyBuilder.append("r");
      keyBuilder.append(this.blurIterations);
      this.cacheKey = new UriPattern(keyBuilder.toString());
    }
    return this.cacheKey;
  }
}
