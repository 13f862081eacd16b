/*
 * Fetches conditional user properties from the measurement service and hands them to a waiting
 * thread through the shared AtomicReference. run holds the holder's monitor, stores a list (empty
 * on failure) and then notifies on that monitor, so a thread waiting on the same holder wakes once
 * a result is set.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzo;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalPropertiesFetcher implements Runnable {
    public final MeasurementEngine measurement;
    public final AtomicReference resultHolder;
    public final String origin;
    public final String appId;
    public final String namespace;
    public final zzo filterParams;

    public ConditionalPropertiesFetcher(
            MeasurementEngine measurement,
            AtomicReference resultHolder,
            String appId,
            String namespace,
            zzo filterParams
    ) {
        this.measurement = measurement;
        this.resultHolder = resultHolder;
        // origin is always null here, so TextUtils.isEmpty(origin) is true and run always takes
        // the filterParams branch.
        this.origin = null;
        this.appId = appId;
        this.namespace = namespace;
        this.filterParams = filterParams;
    }

    @Override
    public final void run() {
        // notify is legal only while holding the holder's monitor, so the whole fetch runs inside
        // this block.
        synchronized (this.resultHolder) {
            try {
                MeasurementService service = this.measurement.service;
                if (service == null) {
                    this.measurement.getLogger().error.log("(legacy) Failed to get conditional properties; not connected to service", SdkLogger.wrapMessage(this.origin), this.appId, this.namespace);
                    // With no connected service the waiter still gets an empty list instead of no
                    // value.
                    this.resultHolder.set(Collections.emptyList());
                } else {
                    if (TextUtils.isEmpty(this.origin)) {
                        // filterParams must be non-null on this branch.
                        NullChecks.checkNotNull(this.filterParams);
                        this.resultHolder.set(service.getUserConditionalProperties(this.appId, this.namespace, this.filterParams));
                    } else {
                        this.resultHolder.set(service.getConditionalUserProperties(this.origin, this.appId, this.namespace));
                    }
                    // Service activity is recorded only after a call that returned normally.
                    this.measurement.recordServiceActivity();
                }
            } catch (RemoteException e) {
                this.measurement.getLogger().error.log("(legacy) Failed to get conditional properties; remote exception", SdkLogger.wrapMessage(this.origin), this.appId, e);
                this.resultHolder.set(Collections.emptyList());
            } finally {
                // In finally, the waiter is woken on every exit path, including after a
                // RemoteException.
                this.resultHolder.notify();
            }

        }
    }
}
