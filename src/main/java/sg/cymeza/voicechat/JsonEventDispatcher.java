package sg.cymeza.voicechat;

import java.util.Collection;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class JsonEventDispatcher implements NamedLifecycle {
    public boolean initialized;
    public final HashMap listeners = new HashMap<>();
    public final HashMap pendingListeners = new HashMap<>();
    public boolean paused;

    /** The first listener arrived after init: begin observing the events this dispatcher sends. */
    public final void flushPending() {
        start();
    }

    /** No listener is left: stop observing. */
    public final void flush() {
        stop();
    }

    /**
     * Delivery is posted through ThreadUtils2, and the listeners present when the runnable runs
     * receive it. pendingListeners and paused are not consulted here.
     */
    public final void dispatchEvent(final JSONObject eventData) {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                for (JsonResultListener listener : (Collection<JsonResultListener>) listeners.values()) {
                    listener.onSuccess(eventData);
                }
            }
        });
    }
}
