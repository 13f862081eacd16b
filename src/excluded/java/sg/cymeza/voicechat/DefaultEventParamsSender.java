/*
 * Pushes a Bundle of default event parameters, together with the app info, to the measurement
 * service's binder. If no binder is attached, it logs an error instead of sending.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzo;

public final class DefaultEventParamsSender implements Runnable {
    public final MeasurementEngine service;
    public final zzo params;
    public final Bundle bundle;

    public DefaultEventParamsSender(MeasurementEngine measurementService, zzo appInfo, Bundle bundle) {
        this.service = measurementService;
        this.params = appInfo;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        zzo appInfo = this.params;
        MeasurementEngine measurementService = this.service;
        MeasurementServiceBinder appMeasurementService = measurementService.appService;
        // appService is read once into a local. When it is null, the bundle is dropped after the
        // error log, and nothing here retries it.
        if (appMeasurementService == null) {
            measurementService.getLogger().errorLog.log("Failed to send default event parameters to service");
        } else {
            try {
                // A null appInfo fails here, before the remote call. A RemoteException is logged
                // with the same message as above; other exceptions propagate.
                Preconditions.checkNotNull(appInfo);
                appMeasurementService.setDefaultEventParameters(this.bundle, appInfo);
            } catch (RemoteException e) {
                measurementService.getLogger().errorLog.logWithArg(e, "Failed to send default event parameters to service");
            }
        }
    }
}
