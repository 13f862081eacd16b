/*
 * Closeable image whose content can be obtained as an Android bitmap.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

public abstract class BitmapFrame extends CloseableImage {
	public abstract Bitmap getBitmap();
}
