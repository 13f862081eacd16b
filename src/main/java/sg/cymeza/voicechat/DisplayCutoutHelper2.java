/*
 * Sets a window's layout attributes to the platform's default display-cutout mode.
 */
package sg.cymeza.voicechat;

import android.view.WindowManager;

public final class DisplayCutoutHelper2 {

    public static void disableCutoutMode(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
    }
}
