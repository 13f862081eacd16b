/*
 * Sends consent settings to the analytics service and then calls onServiceCalled on the host. A
 * missing service or a RemoteException is logged, and the task ends without retrying.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzo;

public final class ConsentSettingsTask implements Runnable {
    public final MeasurementEngine host;
    public final zzo settings;

    public ConsentSettingsTask(MeasurementEngine host, zzo settings) {
        this.host = host;
        this.settings = settings;
    }

    @Override
    public final void run() {
        zzo settings = this.settings;
        MeasurementEngine measurementEngine = this.host;
        AnalyticsServiceProxy service = measurementEngine.service;
        // The service reference is read once at the start, so a null here means no call is
        // attempted for these settings.
        if (service == null) {
            measurementEngine.logger().error.log("Failed to send consent settings to service");
            return;
        }
        try {
            Checks.checkNotNull(settings);
            service.sendConsentSettings(settings);
            measurementEngine.onServiceCalled();
        } catch (RemoteException e) {
            measurementEngine.logger().error.logWith(e, "Failed to send consent settings to the service");
        }
    }
}
