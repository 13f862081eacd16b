/*
 * A ValueList of Bitmap that declares no members of its own.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

public interface BitmapResource extends ValueList<Bitmap> {
}
