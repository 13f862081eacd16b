/*
 * Keeps the App Check object it is given, after rejecting null at construction.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AppCheckRefresher {
    /**
     * Assigned once in the constructor and never null afterwards.
     */
    public final com.google.firebase.appcheck.internal.z provider;

    public AppCheckRefresher(com.google.firebase.appcheck.internal.z appCheck, Executor executor, ScheduledExecutorService scheduledExecutorService) {
        Preconditions.checkNotNull(appCheck);
        provider = appCheck;
    }

    public final void reset() {
    }
}
