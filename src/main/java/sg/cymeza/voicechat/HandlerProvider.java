package sg.cymeza.voicechat;

import android.os.Handler;

/** The worker handler that background broadcasts are delivered on (served by {@link MainThreadBus}). */
public final class HandlerProvider {
    private HandlerProvider() {
    }

    public static Handler workerHandler() {
        return MainThreadBus.getOtherHandler();
    }
}
