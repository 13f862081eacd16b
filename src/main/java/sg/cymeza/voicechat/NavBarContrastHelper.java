/*
 * Turns off the navigation bar contrast that the system enforces for a window.
 */
package sg.cymeza.voicechat;

import android.view.Window;

public final class NavBarContrastHelper {

    public static void disableNavBarContrast(Window target) {
        target.setNavigationBarContrastEnforced(false);
    }
}
