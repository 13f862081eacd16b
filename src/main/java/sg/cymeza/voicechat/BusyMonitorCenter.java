/*
 * Keeps a process-wide busy flag derived from session, room, visibility and pause state, and
 * notifies registered listeners when it changes. Construction registers a connectivity receiver
 * and a receiver for the busy-status broadcast, so both are set up the first time getInstance
 * runs.
 */
package sg.cymeza.voicechat;

import android.content.IntentFilter;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class BusyMonitorCenter {
    public static BusyMonitorCenter instance;
    public boolean sessionActive;
    public boolean inRoom;
    public boolean busy;
    public boolean muted;
    public boolean locked;
    public boolean paused;
    public boolean hidden;
    public final BusyMonitorData state = new BusyMonitorData();
    public final OkHttpBusyMonitor stateCache = new OkHttpBusyMonitor();
    public final ListenerHolder listeners = new ListenerHolder();

    public BusyMonitorCenter() {
        BroadcastUtils.registerLegacy(new NetworkStateReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), null, null);
        BusyStatusReceiver receiver = new BusyStatusReceiver();
        IntentFilter filter = new IntentFilter("sg.cymeza.voicechat.action.LINKD_BUSY_STAT");
        CopyOnWriteArraySet receivers = BroadcastUtils.receivers;
        // The busy receiver is registered only if the shared receiver set does not already hold an
        // equal one.
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
            BroadcastUtils.getContext().registerReceiver(receiver, filter, BroadcastUtils.permission, null);
        }
    }

    /**
     * Creates the instance lazily, checking again inside the class lock so two racing callers
     * build it only once.
     */
    public static BusyMonitorCenter getInstance() {
        if (instance == null) {
            synchronized (BusyMonitorCenter.class) {
                if (instance == null) {
                    instance = new BusyMonitorCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Copies busy and muted into the shared state object, with muted stored as background, before
     * any listener's onResult runs. onResult takes no argument. With no listeners, only debug
     * logging runs.
     */
    public final void notifyStateChanged() {
        boolean busy = this.busy;
        BusyMonitorData state = this.state;
        state.busy = busy;
        state.background = this.muted;
        Set snapshot = (Set) listeners.value;
        if (!FirebaseReporter.isEmptyCollection(snapshot)) {
            for (Callback2 callback : (Set<Callback2>) snapshot) {
                callback.onResult();
            }
            if (AppContext2.debugEnabled) {
                LogFacade.info("MonitorServiceImpl", "notifyDataChange = " + snapshot);
            }
        }
        if (AppContext2.debugEnabled) {
            LogFacade.debug("BusyMonitorCenter", "changeState = " + state);
        }
    }

    public final void updateState() {
        boolean sessionActive = this.sessionActive;
        boolean busy = true;
        // Not busy only when the session is active, in the room, not hidden and not paused. For
        // example, active and in the room but paused gives busy. Listeners are notified only when
        // the value flips.
        if (sessionActive && this.inRoom && !this.hidden && !this.paused) {
            busy = false;
        }
        if (this.busy == busy) {
            return;
        }
        this.busy = busy;
        notifyStateChanged();
    }
}
