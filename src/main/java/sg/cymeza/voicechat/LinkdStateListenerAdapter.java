package sg.cymeza.voicechat;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/** Hands a connection's link-state changes (0 disconnected, 1 connecting, 2 connected) to an OnIndexChangedListener. */
public final class LinkdStateListenerAdapter implements AudioListener {
    private static final Map<OnIndexChangedListener, WeakReference<LinkdStateListenerAdapter>> ADAPTERS = new WeakHashMap<>();

    public final OnIndexChangedListener listener;

    private LinkdStateListenerAdapter(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    /** The adapter of this listener, made on first use so a later remove finds the same one. */
    public static AudioListener of(OnIndexChangedListener listener) {
        synchronized (ADAPTERS) {
            WeakReference<LinkdStateListenerAdapter> ref = ADAPTERS.get(listener);
            LinkdStateListenerAdapter adapter = ref == null ? null : ref.get();
            if (adapter == null) {
                adapter = new LinkdStateListenerAdapter(listener);
                ADAPTERS.put(listener, new WeakReference<>(adapter));
            }
            return adapter;
        }
    }

    public static AudioListener remove(OnIndexChangedListener listener) {
        synchronized (ADAPTERS) {
            WeakReference<LinkdStateListenerAdapter> ref = ADAPTERS.remove(listener);
            return ref == null ? null : ref.get();
        }
    }

    @Override
    public void onStateChanged(int state) {
        listener.onIndexChanged(state);
    }

    @Override
    public void onData(int type, byte[] data) {
    }
}
