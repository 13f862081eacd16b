package sg.cymeza.voicechat;

import android.graphics.Bitmap;

/**
 * Decodes an encoded image into a static bitmap image.
 *
 * <p>On OutOfMemoryError, trims the image caches and retries with RGB_565,
 * which uses half the memory per pixel.</p>
 */
public final class BitmapDecoder2 implements StaticImageDecoder {

  @Override
  public DecodedImage decodeImage(
          ChatMessage byteArray,
          int length,
          Marker15 qualityInfo,
          ImageCacheKey options) {
    BitmapDecoder3 realVnd = PipelineFactory.getInstance().getPlatformDecoder();
    Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    if (options instanceof ProxyRequest2) {
      bitmapConfig = options.config;
    }
    BitmapReference bitmapRef;

    try {
      options.getClass();
      bitmapRef = ((com.facebook.imagepipeline.platform.z) realVnd).z
              (byteArray, bitmapConfig, length);
    } catch (OutOfMemoryError e) {
      FrescoCacheMonitor.trimImageCaches();
      // Retry with low resolution
      bitmapConfig = Bitmap.Config.RGB_565;
      options.getClass();
      bitmapRef = ((com.facebook.imagepipeline.platform.z) realVnd).z
              (byteArray, bitmapConfig, length);
    }

    try {
      byteArray.parseMetadataIfNeeded();
      int rotationAngle = byteArray.rotationAngle;
      byteArray.parseMetadataIfNeeded();
      int exifOrientation = byteArray.exifOrientation;
      DecodedImage result = new StaticBitmapImage(
              bitmapRef,
              qualityInfo,
              rotationAngle,
              exifOrientation);
      return result;
    } finally {
      bitmapRef.close();
    }
  }

}
