/*
 * Turns off navigation bar contrast enforcement for a window, a call that needs API 29.
 */
package sg.cymeza.voicechat;

import android.view.Window;

public final class NavigationBarContrastHelper {

    public static void disableContrastEnforcement(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
