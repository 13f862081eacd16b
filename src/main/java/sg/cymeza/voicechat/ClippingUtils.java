/*
 * Turns on screen clipping for a PopupWindow via setIsClippedToScreen.
 */
package sg.cymeza.voicechat;

public final class ClippingUtils {
    public static void enableClipping(android.widget.PopupWindow popupWindow) {
        popupWindow.setIsClippedToScreen(true);
    }
}
