package sg.cymeza.voicechat;

/**
 * Empty Flip implementation that DebugMenuView attaches as the mirror of the right-side submenu
 * background.
 */
public final class NinePatchBackgroundCallback implements ScaledNinePatchDrawable.Flip {
}
