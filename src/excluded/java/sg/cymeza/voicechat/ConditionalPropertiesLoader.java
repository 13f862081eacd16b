/*
 * Fetches conditional user properties for a package and origin from the connected measurement
 * service and hands them, as a list of Bundles, to a callback. The finally block always delivers a
 * list, so the callback gets an answer even when the call fails.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzo;

import java.util.ArrayList;

public final class ConditionalPropertiesLoader implements Runnable {
    public final zzo appId;
    public final IBundleCallback bundleCallback;
    public final MeasurementEngine measurement;
    public final String origin;
    public final String packageName;

    public ConditionalPropertiesLoader(MeasurementEngine measurementEngine, String str, String str2, zzo zzo, IBundleCallback bundleCallback2) {
        this.measurement = measurementEngine;
        this.appId = zzo;
        this.packageName = str;
        this.origin = str2;
        this.bundleCallback = bundleCallback2;
    }

    @Override
    public final void run() {
        // Starts empty, so when the service is not connected or the remote call throws, the
        // callback receives an empty list.
        ArrayList<Bundle> arrayList = new ArrayList<>();
        try {
            AppMeasurementService service = this.measurement.service;
            if (service == null) {
                this.measurement.log().error.report(this.packageName, this.origin, "Failed to get conditional properties; not connected to service");
            } else {
                Preconditions.checkNotNull(this.appId);
                arrayList = UserPropertyUtils.toBundleList(service.getUserConditionalProperties(this.packageName, this.origin, this.appId));
                // Runs only after the remote call and the conversion both succeed.
                this.measurement.onServiceUsed();
            }
        } catch (RemoteException e) {
            this.measurement.log().error.log("Failed to get conditional properties; remote exception", this.packageName, this.origin, e);
        } finally {
            // Also runs when an unchecked exception escapes, and then delivers the empty list
            // before that exception propagates.
            this.measurement.helper().deliverBundles(this.bundleCallback, arrayList);
        }
    }
}
