/*
 * Fetches user properties from the measurement service held by the engine and hands them to the
 * callback as a Bundle through the engine's event sink. The service reference is read when run
 * executes; if it is null, or the remote call throws RemoteException, a warning is logged and the
 * bundle delivered stays empty. markDone is called only after a successful fetch.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzo;

public final class UserPropertiesFetcher implements Runnable {

    public final MeasurementEngine host;
    public final String packageName;
    public final String propertyName;
    public final zzo appMetadata;
    public final boolean includeInternal;
    public final BundleReceiver callback;

    public UserPropertiesFetcher(MeasurementEngine host, String packageName, String propertyName, zzo appMetadata, boolean includeInternal, BundleReceiver callback) {
        this.host = host;
        this.packageName = packageName;
        this.propertyName = propertyName;
        this.appMetadata = appMetadata;
        this.includeInternal = includeInternal;
        this.callback = callback;
    }

    @Override
    public void run() {
        zzo appMetadata = this.appMetadata;
        String packageName = this.packageName;
        BundleReceiver callback = this.callback;
        MeasurementEngine host = this.host;
        // Starts empty so the finally block has a bundle to deliver on every path, including the
        // early return.
        Bundle bundle = new Bundle();
        try {
            MeasurementService measurementService = host.measurementService;
            String propertyName = this.propertyName;
            if (measurementService == null) {
                host.getLogger().logger.warn(packageName, propertyName, "Failed to get user properties; not connected to service");
                return;
            }
            // appMetadata must be non-null before the remote call is made.
            Preconditions.checkNotNull(appMetadata);
            bundle = UserPropertyUtils.toBundle(measurementService.getUserProperties(packageName, propertyName, includeInternal, appMetadata));
            host.markDone();
        } catch (RemoteException e) {
            host.getLogger().logger.warn(packageName, e, "Failed to get user properties; remote exception");
        } finally {
            // The callback always receives a bundle, empty when the lookup failed
            host.getEventSink().onCompleted(callback, bundle);
        }
    }
}
