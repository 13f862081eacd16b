package sg.cymeza.voicechat;

import android.os.Handler;

/** The IM worker handlers, served by {@link MainThreadBus}. */
public final class ThreadHandlers2 {
    private ThreadHandlers2() {
    }

    public static Handler getOtherHandler() {
        return MainThreadBus.getOtherHandler();
    }

    public static Handler getMessageHandler() {
        return MainThreadBus.getMessageHandler();
    }
}
