/*
 * Sets a window's cutout mode to 1, short edges, so content can extend into the cutout.
 */
package sg.cymeza.voicechat;

import android.view.WindowManager;

public final class DisplayCutoutHelper {
    public static void enableDisplayCutout(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
