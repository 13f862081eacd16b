/*
 * Abstraction over a Bitmap holder, with a getter and a recycle call.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

public interface BitmapSource2 {
  void recycle();

  Bitmap getBitmap();
}
