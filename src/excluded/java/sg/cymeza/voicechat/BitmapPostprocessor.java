package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.facebook.imagepipeline.nativecode.Bitmaps;

public abstract class BitmapPostprocessor implements BitmapTransform {
  public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

  public void postprocessInPlace(Bitmap bitmap) {}

  @Override
  public CloseableReference<Bitmap> transform(Bitmap sourceBitmap, BitmapPool bitmapFactory) {
    Bitmap.Config sourceBitmapConfig = sourceBitmap.getConfig();
    // getConfig() can return null for some bitmap formats, so fall back to ARGB_8888 and give the
    // pool a concrete config.
    CloseableReference<Bitmap> destBitmapRef =
        bitmapFactory.get(
            sourceBitmap.getWidth(),
            sourceBitmap.getHeight(),
            (sourceBitmapConfig != null) ? sourceBitmapConfig : DEFAULT_CONFIG);
    try {
      Bitmap destBitmap = destBitmapRef.get();
      // A raw pixel copy is only valid when both configs match; otherwise drawing through a Canvas
      // converts the format.
      if (destBitmap.getConfig() == sourceBitmap.getConfig()) {
        Bitmaps.copyBitmap(destBitmap, sourceBitmap);
      } else {
        new Canvas(destBitmap).drawBitmap(sourceBitmap, 0f, 0f, null);
      }
      postprocessInPlace(destBitmap);
      // The clone handed back outlives the close in finally. If postprocessing throws, the pooled
      // bitmap is still released.
      return CloseableReference.cloneOrNull(destBitmapRef);
    } finally {
      CloseableReference.closeQuietly(destBitmapRef);
    }
  }

  @Override
  public String getName() {
    return "Unknown postprocessor";
  }
}
