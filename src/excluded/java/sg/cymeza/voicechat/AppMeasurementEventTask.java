/*
 * Forwards the origin, property name and includeInternal flag to the service client, and the
 * answer is delivered to an IBundleCallback through a PropertiesCallbackTask. The client's
 * worker-thread and initialization checks run first, then the app info is built with
 * buildAppInfo(false) and the task is queued with runOnService.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzo;

public final class AppMeasurementEventTask implements Runnable {

    public final AppMeasurementDynamiteService service;

    public final IBundleCallback callback;

    public final String origin;

    public final String propertyName;

    public final boolean includeInternal;

    public AppMeasurementEventTask(AppMeasurementDynamiteService appMeasurementDynamiteService, IBundleCallback iBundleCallback, String str, String str2, boolean includeInternal) {
        this.service = appMeasurementDynamiteService;
        this.callback = iBundleCallback;
        this.origin = str;
        this.propertyName = str2;
        this.includeInternal = includeInternal;
    }

    @Override
    public final void run() {
        // The client is fetched from the service's z field on each run, not captured in the
        // constructor.
        MeasurementServiceClient client = this.service.z.getServiceClient();
        client.checkOnWorkerThread();
        client.checkInitialized();
        zzo appInfo = client.buildAppInfo(false);
        client.runOnService(new PropertiesCallbackTask(client, this.origin, this.propertyName, appInfo, this.includeInternal, this.callback));
    }
}
