/*
 * Passes the stored timestamp with a true flag to the measurement service's o method. It then
 * calls p, with a new empty AtomicReference, on the object returned by i, in that order.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Task that calls the measurement service with the stored timestamp.
 */
public final class ClearSessionTask implements Runnable {
    public final com.google.android.gms.measurement.internal.u service;
    public final long timestamp;

    public ClearSessionTask(com.google.android.gms.measurement.internal.u service, long timestamp) {
        this.service = service;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        this.service.o(this.timestamp, true);
        this.service.i().p(new AtomicReference<>());
    }
}
