/*
 * Runnable that prepares the measurement engine's app info and hands it, with the stored app id,
 * origin and callback, to a ConditionalPropertiesLoader run on the engine's executor.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzo;

public final class AppMeasurementTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final IBundleCallback listener;
    public final String appId;
    public final String origin;

    public AppMeasurementTask(AppMeasurementDynamiteService arg0, IBundleCallback arg1, String arg2, String arg3) {
        super();
        this.service = arg0;
        this.listener = arg1;
        this.appId = arg2;
        this.origin = arg3;
    }

    @Override
    public final void run() {
        // The engine is reached through the service's z field and its k() call. Both checks run
        // before createAppInfo(false) builds the zzo value given to the loader.
        MeasurementEngine engine = this.service.z.k();
        engine.checkOnWorkerThread();
        engine.checkInitialized();

        zzo info = engine.createAppInfo(false);

        engine.execute(new ConditionalPropertiesLoader(engine, this.appId, this.origin, info, this.listener));
    }
}
