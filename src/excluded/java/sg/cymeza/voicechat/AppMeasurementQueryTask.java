/*
 * Runnable that hands a ConditionalPropertiesFetcher to the measurement engine. It gets the engine
 * from the MeasurementService held in the service's z field and runs the engine's worker-thread
 * and initialisation checks. It then builds app info with false and passes runOnService a fetcher
 * that holds the engine, the caller's AtomicReference, both strings and that app info.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.measurement.internal.zzo;

import java.util.concurrent.atomic.AtomicReference;

public final class AppMeasurementQueryTask implements Runnable {
    public final com.google.android.gms.measurement.internal.u service;
    public final AtomicReference reference;
    public final String eventName;
    public final String appId;

    public AppMeasurementQueryTask(com.google.android.gms.measurement.internal.u uVar, AtomicReference atomicReference, String str, String str2) {
        this.service = uVar;
        this.reference = atomicReference;
        this.eventName = str;
        this.appId = str2;
    }

    public final void run() {
        MeasurementService measurementService = (MeasurementService) this.service.z;
        MeasurementEngine engine = measurementService.getEngine();
        engine.checkOnWorkerThread();
        engine.checkInitialized();
        zzo appInfo = engine.buildAppInfo(false);
        String str = this.eventName;
        String str2 = this.appId;
        AtomicReference atomicReference = this.reference;
        engine.runOnService(new ConditionalPropertiesFetcher(engine, atomicReference, str, str2, appInfo));
    }
}
