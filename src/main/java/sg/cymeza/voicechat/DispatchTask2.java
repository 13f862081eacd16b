package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.util.Map;

/**
 * A Runnable keyed by kind, like the other dispatch runnables. The only kind posted is 2, from
 * MainThreadCallback2: target is that callback and payload the ban-info map, which is handed to
 * the wrapped listener. A dead remote drops the event.
 */
public final class DispatchTask2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        MainThreadCallback2 callback = (MainThreadCallback2) target;
        try {
            callback.remote.notifyAdjustBanInfo((Map) payload);
        } catch (RemoteException e) {
            // the remote side is gone; the event is dropped
        }
    }
}
