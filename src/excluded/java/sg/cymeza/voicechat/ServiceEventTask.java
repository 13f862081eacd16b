/*
 * Follows the same steps as AppMeasurementEventTask: worker-thread and initialization checks, then
 * buildAppInfo(false), then a queued service task. The difference is where the result goes: a
 * PropertiesReferenceTask writes it into the shared AtomicReference, which the caller holds,
 * instead of calling back.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.measurement.internal.zzo;

import java.util.concurrent.atomic.AtomicReference;

public final class ServiceEventTask implements Runnable {

    public final com.google.android.gms.measurement.internal.u service;

    public final AtomicReference resultRef;

    public final String origin;

    public final String propertyName;

    public final boolean includeInternal;

    public ServiceEventTask(com.google.android.gms.measurement.internal.u u, AtomicReference atomicReference, String str, String str2, boolean includeInternal) {
        this.service = u;
        this.resultRef = atomicReference;
        this.origin = str;
        this.propertyName = str2;
        this.includeInternal = includeInternal;
    }

    @Override
    public final void run() {
        // The u instance's z field is cast to MeasurementRuntime; any other runtime type throws
        // ClassCastException here.
        MeasurementServiceClient client = ((MeasurementRuntime) this.service.z).getServiceClient();
        client.checkOnWorkerThread();
        client.checkInitialized();
        zzo appInfo = client.buildAppInfo(false);
        String propertyName = this.propertyName;
        boolean includeInternal = this.includeInternal;
        AtomicReference resultRef = this.resultRef;
        String origin = this.origin;
        client.runOnService(new PropertiesReferenceTask(client, resultRef, origin, propertyName, appInfo, includeInternal));
    }
}
