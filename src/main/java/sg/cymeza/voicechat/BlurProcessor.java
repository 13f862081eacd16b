/*
 * Applies a blur to a bitmap using the given parameters and returns a boolean result.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

public interface BlurProcessor {
    boolean apply(Bitmap bitmap, BlurParams params);
}
