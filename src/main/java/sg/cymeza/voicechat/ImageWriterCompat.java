/*
 * Guards ImageWriter calls behind an API level check. Below API 23 both methods throw a
 * RuntimeException whose message names the actual API level. From API 23 they delegate to
 * ImageWriterHelper.
 */
package sg.cymeza.voicechat;

import android.media.Image;
import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;

public final class ImageWriterCompat {
   public static void queueInputImage(ImageWriter writer, Image image) {
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt < Build.VERSION_CODES.M) {
         // Fails loudly instead of returning, so callers on older devices must check the API level
         // themselves or handle the exception.
         throw new RuntimeException(StringJoiner.joinWithInt("Unable to call queueInputImage() on API ", sdkInt, ". Version 23 or higher required."));
      } else {
         ImageWriterHelper.queueInputImage(writer, image);
      }
   }

   public static ImageWriter newImageWriter(int maxImages, Surface surface) {
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt < Build.VERSION_CODES.M) {
         throw new RuntimeException(StringJoiner.joinWithInt("Unable to call newInstance(Surface, int) on API ", sdkInt, ". Version 23 or higher required."));
      } else {
         // Delegates maxImages and surface in that order to ImageWriterHelper.newWriter.
         return ImageWriterHelper.newWriter(maxImages, surface);
      }
   }
}
