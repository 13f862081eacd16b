package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;

/** Callbacks still waiting for the service's answer, by request key; an answered one is removed. */
public final class PendingCallbacks {
    public static final ConcurrentHashMap<String, Object> callbacks = new ConcurrentHashMap<>();

    private PendingCallbacks() {
    }

    public static void remove(String key) {
        if (key != null) {
            callbacks.remove(key);
        }
    }
}
