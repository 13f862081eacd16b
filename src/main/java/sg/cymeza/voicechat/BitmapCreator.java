/*
 * Abstract factory for bitmaps of a given size and config, returned inside a CloseableReference.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

public abstract class BitmapCreator {
   public abstract CloseableReference<Bitmap> create(int width, int height, Bitmap.Config config);
}
