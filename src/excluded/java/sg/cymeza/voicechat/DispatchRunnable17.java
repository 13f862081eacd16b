/*
 * Runnable that does one of two jobs, chosen by which constructor built it. Built with a service
 * and an AtomicReference, it computes a value while holding the reference's lock, stores it and
 * notifies a waiting thread. Built with an InstallSession and a state, it pushes that state to the
 * session's listeners and then to its external listeners, in that order.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicReference;

public final class DispatchRunnable17 implements Runnable {
    public final int mode;
    public final Object source;
    public final Object holder;

    public DispatchRunnable17(com.google.android.gms.measurement.internal.u service, AtomicReference atomicReference) {
        this.mode = 0;
        this.source = service;
        this.holder = atomicReference;
    }

    @Override
    public final void run() {
        // The second constructor stores the session in holder and the state in source. The casts
        // in each branch only hold when mode matches the constructor that set these fields.
        if (this.mode != 0) {
            InstallSession installSession = (InstallSession) this.holder;
            SplitInstallSessionStateBase splitInstallSessionStateBase = (SplitInstallSessionStateBase) this.source;
            installSession.listeners.notifyStateUpdate(splitInstallSessionStateBase);
            installSession.externalListeners.notifyStateUpdate(splitInstallSessionStateBase);
        } else {
            AtomicReference atomicReference = (AtomicReference) this.holder;
            // Object.notify must run while this monitor is held, so the set and the notify share
            // one synchronized block.
            synchronized (atomicReference) {
                try {
                    ((AtomicReference) this.holder).set(((com.google.android.gms.measurement.internal.u) this.source).x()
                            .e(((com.google.android.gms.measurement.internal.u) this.source).e().n(), ConfigKeys2.REFERENCE_CONFIG_KEY));
                } finally {
                    // Wake up the thread waiting on the reference
                    ((AtomicReference) this.holder).notify();
                }
            }
        }
    }

    public DispatchRunnable17(InstallSession installSession, SplitInstallSessionStateBase state) {
        this.mode = 1;
        this.holder = installSession;
        this.source = state;
    }
}
