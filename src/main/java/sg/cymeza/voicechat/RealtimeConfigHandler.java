package sg.cymeza.voicechat;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/** Holds the realtime config-update listeners; the update stream is wanted only while one is registered. */
public final class RealtimeConfigHandler {
    public final Set<RemoteConfigUpdateListener> listeners = new LinkedHashSet<>();
    private boolean streaming;

    /** Called with this handler locked after the listener set changed. */
    public synchronized void onListenersChanged() {
        boolean wanted = !listeners.isEmpty();
        if (wanted != streaming) {
            streaming = wanted;
            Log.d("FirebaseRemoteConfig", (wanted ? "start" : "stop") + " realtime updates, listeners=" + listeners.size());
        }
    }
}
