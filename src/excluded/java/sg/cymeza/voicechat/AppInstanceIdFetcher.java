/*
 * Fills a shared AtomicReference with the value that storage.getValue returns for the key from
 * service.e().n() and the lookup flag. It holds the reference's monitor while doing so and calls
 * notify in a finally block, so one thread waiting on that same reference object is woken even
 * when the lookup throws.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicReference;

public final class AppInstanceIdFetcher implements Runnable {

    public final com.google.android.gms.measurement.internal.u service;
    public final AtomicReference result;

    public AppInstanceIdFetcher(com.google.android.gms.measurement.internal.u service, AtomicReference result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (this.result) {
            try {
                AtomicReference outRef = this.result;
                ConfigStore storage = service.x();
                String key = service.e().n();
                outRef.set(storage.getValue(key, ConfigFlags.LOOKUP_FLAG));
            } finally {
                this.result.notify();
            }
        }
    }
}
