/*
 * When called, builds a MetadataSupplier from the service and appId fields and returns it wrapped
 * in a CallableFunction. Both fields are copied at that moment, so they must be set before call
 * runs.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Callable;

public final class MeasurementTaskCallable implements Callable {
    public String appId;
    public com.google.android.gms.measurement.internal.w service;

    @Override
    public final Object call() {
        MetadataSupplier metadataSupplier = new MetadataSupplier();
        metadataSupplier.service = this.service;
        metadataSupplier.appId = this.appId;
        return new CallableFunction(metadataSupplier);
    }
}
