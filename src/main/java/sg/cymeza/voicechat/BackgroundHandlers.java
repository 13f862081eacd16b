package sg.cymeza.voicechat;

import android.os.Handler;

/** The IM worker handler that behaviour reports are posted to (served by {@link MainThreadBus}). */
public final class BackgroundHandlers {
    private BackgroundHandlers() {
    }

    public static Handler getOtherHandler() {
        return MainThreadBus.getOtherHandler();
    }
}
