/*
 * Passes a Bundle and app info to the measurement service client, which writes into the shared
 * AtomicReference through a BundleReferenceTask. The constructor keeps the u instance and the
 * reference as plain Objects, and run() casts them back.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzo;

import java.util.concurrent.atomic.AtomicReference;

public final class AppInstanceIdRunnable implements Runnable {

    /**
     * Typed Object, so a wrong type only fails with ClassCastException when run() executes.
     */
    public final Object service;

    public final Object resultRef;

    public AppInstanceIdRunnable(com.google.android.gms.measurement.internal.u u, AtomicReference atomicReference) {
        this.service = u;
        this.resultRef = atomicReference;
    }

    @Override
    public final void run() {
        com.google.android.gms.measurement.internal.u u2 = (com.google.android.gms.measurement.internal.u) this.service;
        AtomicReference atomicReference = (AtomicReference) this.resultRef;
        Bundle bundle = u2.v().o.z();
        MeasurementServiceClient client = u2.i();
        // A null Bundle from u2.v().o.z() becomes an empty one, so BundleReferenceTask always
        // receives a non-null Bundle.
        Bundle bundle1 = bundle == null ? new Bundle() : bundle;
        client.checkOnWorkerThread();
        client.checkInitialized();
        zzo appInfo = client.buildAppInfo(false);
        client.runOnService(new BundleReferenceTask(client, atomicReference, appInfo, bundle1));
    }
}
