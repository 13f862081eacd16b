package sg.cymeza.voicechat;

import android.view.WindowInsetsController;

/**
 * Changes only the system-bar appearance bits inside mask 16 to match i, so 0 clears them and 16
 * sets them.
 */
public final class WindowInsetsHelper {
    public static void setSystemBarsLight(WindowInsetsController windowInsetsController, int i) {
        windowInsetsController.setSystemBarsAppearance(i, 16);
    }
}
