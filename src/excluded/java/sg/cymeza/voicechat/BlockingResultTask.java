/*
 * Computes a value from the service and stores it in a shared AtomicReference, then wakes one
 * thread waiting on that reference's monitor.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicReference;

public final class BlockingResultTask implements Runnable {
    public final com.google.android.gms.measurement.internal.u service;
    public final AtomicReference resultHolder;

    public BlockingResultTask(com.google.android.gms.measurement.internal.u service, AtomicReference resultHolder) {
        this.service = service;
        this.resultHolder = resultHolder;
    }

    @Override
    public void run() {
        // notify is legal only while this monitor is held; because it sits in finally, it still
        // runs if the call throws, and the holder then keeps its old value.
        synchronized (this.resultHolder) {
            try {
                this.resultHolder.set(this.service.x().j(this.service.e().n(), Callbacks.CONFIG_FLAG));
            } finally {
                // wakes the thread waiting on resultHolder
                this.resultHolder.notify();
            }
        }
    }
}
