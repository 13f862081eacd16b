package sg.cymeza.voicechat;

import java.util.concurrent.CopyOnWriteArrayList;

/** The voice connection's current state (enabled, type, subtype), told to its listeners on change. */
public final class ConnectionStateHolder {
    public interface Listener {
        void onStateChanged(boolean enabled, int type, int subtype);
    }

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public boolean enabled;
    public int type;
    public int subtype;

    public final void setType(int type) {
        if (this.type == type) {
            return;
        }
        this.type = type;
        for (Listener listener : listeners) {
            listener.onStateChanged(enabled, type, subtype);
        }
    }
}
