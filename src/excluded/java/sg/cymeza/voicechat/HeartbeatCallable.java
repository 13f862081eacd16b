/*
 * Passes the current time in milliseconds and a value from x to the e method of z's result, all
 * under the held object's lock, and returns null.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Callable;

public final class HeartbeatCallable implements Callable {

    public final com.google.firebase.heartbeatinfo.z heartbeatInfo;

    public HeartbeatCallable(com.google.firebase.heartbeatinfo.z heartbeatInfo) {
        this.heartbeatInfo = heartbeatInfo;
    }

    @Override
    public final Object call() {
        com.google.firebase.heartbeatinfo.z info = this.heartbeatInfo;
        // Locking the shared object keeps this call from interleaving with other code synchronized
        // on the same instance.
        synchronized (info) {
            info.z.get().e(System.currentTimeMillis(), info.x.get().z());
            return null;
        }
    }
}
