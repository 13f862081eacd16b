/*
 * Reads the app instance id from the analytics service and reports it to a callback. If analytics
 * storage consent is not granted, no service call is made and the stored id is cleared in both the
 * identity holder and the storage preference. When the service is present, a non-null id is saved
 * to both places and onServiceCalled runs. A missing service or a RemoteException is only logged.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzih;
import com.google.android.gms.measurement.internal.zzo;

public final class AppInstanceIdTask implements Runnable {
    public final MeasurementEngine analytics;
    public final zzo settings;
    public final IBundleCallback onComplete;

    public AppInstanceIdTask(MeasurementEngine analytics, zzo settings, IBundleCallback onComplete) {
        this.analytics = analytics;
        this.settings = settings;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        zzo settings = this.settings;
        IBundleCallback onComplete = this.onComplete;
        MeasurementEngine analytics = this.analytics;
        String instanceId = null;
        try {
            // Consent is checked before the service is touched, so a denied consent both skips the
            // call and wipes any id kept from earlier.
            if (!analytics.storage().consentSettings().isGranted(zzih.zza.ANALYTICS_STORAGE)) {
                analytics.logger().info.log("Analytics storage consent denied; will not get app instance id");
                analytics.identity().setAppInstanceId(null);
                analytics.storage().appInstanceIdPref.set(null);
            } else {
                AnalyticsServiceProxy service = analytics.service;
                if (service == null) {
                    analytics.logger().error.log("Failed to get app instance id");
                } else {
                    Checks.checkNotNull(settings);
                    instanceId = service.getAppInstanceId(settings);
                    // A null id from the service leaves the stored id as it was, but
                    // onServiceCalled below still runs.
                    if (instanceId != null) {
                        analytics.identity().setAppInstanceId(instanceId);
                        analytics.storage().appInstanceIdPref.set(instanceId);
                    }
                    analytics.onServiceCalled();
                }
            }
        } catch (RemoteException e) {
            analytics.logger().error.logWith(e, "Failed to get app instance id");
        } finally {
            // The callback always receives a result, null when the id could not be read
            analytics.utils().sendStringResult(instanceId, onComplete);
        }
    }
}
