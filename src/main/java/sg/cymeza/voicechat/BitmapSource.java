/*
 * Interface giving access to a Bitmap and an int index that goes with it.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

public interface BitmapSource {
    Bitmap getBitmap();

    int getIndex();
}
