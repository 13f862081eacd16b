package sg.cymeza.voicechat;

public final class ClippingUtils {
    /**
     * Keeps the popup inside the screen bounds by turning clipping on.
     */
    public static void enableClipping(PopupWindowLike popupWindow) {
        popupWindow.setIsClippedToScreen(true);
    }
}
