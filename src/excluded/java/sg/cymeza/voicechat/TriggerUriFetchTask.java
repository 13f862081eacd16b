/*
 * Fetches trigger URIs from the connected measurement service and hands them back through a shared
 * AtomicReference. The whole body runs under the reference's monitor, and notify is called in
 * finally. A thread waiting on that reference therefore wakes on success, on a missing connection
 * and on a RemoteException alike.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzo;

import java.util.concurrent.atomic.AtomicReference;

public final class TriggerUriFetchTask implements Runnable {
    public final MeasurementEngine service;
    public final AtomicReference resultRef;
    public final zzo trigger;
    public final Bundle extras;

    public TriggerUriFetchTask(MeasurementEngine service, AtomicReference resultRef, zzo trigger, Bundle extras) {
        this.service = service;
        this.resultRef = resultRef;
        this.trigger = trigger;
        this.extras = extras;
    }

    @Override
    public final void run() {
        // notify requires holding this same monitor, so the synchronized block must cover the
        // finally clause.
        synchronized (this.resultRef) {
            try {
                MeasurementRemote remote = this.service.appService;
                // With no connection the reference is left unset; the early return still passes
                // through finally and notifies.
                if (remote == null) {
                    this.service.getLogger().sink.error("Failed to get trigger URIs; not connected to service");
                    return;
                }
                ArgChecks.checkNotNull(this.trigger);
                this.resultRef.set(remote.queryEvents(this.extras, this.trigger));
                // Disconnect happens only after a successful query, not on the error paths.
                this.service.disconnect();
            } catch (RemoteException e) {
                this.service.getLogger().sink.errorWithCause(e, "Failed to get trigger URIs; remote exception");
            } finally {
                this.resultRef.notify();
            }
        }
    }
}
