package sg.cymeza.voicechat;

import android.os.Handler;

/** The IM worker handler that behaviour reports are posted to (served by {@link MainThreadBus}). */
public final class BackgroundThread {
    private BackgroundThread() {
    }

    public static Handler getHandler() {
        return MainThreadBus.getOtherHandler();
    }
}
