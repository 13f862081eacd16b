/*
 * Decides on the measurement engine whether an event can be bundled. It checks Google Play
 * services availability, then either queues a DeliverEventRunnable carrying the event, its name
 * and the callback, or logs a warning and answers the callback with an empty byte array.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzbg;

public final class AppMeasurementBundleTask implements Runnable {
    public final zzbg event;
    public final IBundleCallback bundleCallback;
    public final String eventName;
    public final AppMeasurementDynamiteService service;

    public AppMeasurementBundleTask(AppMeasurementDynamiteService service, IBundleCallback bundleCallback, zzbg zzbgVar, String str) {
        this.service = service;
        this.bundleCallback = bundleCallback;
        this.event = zzbgVar;
        this.eventName = str;
    }

    @Override
    public final void run() {
        MeasurementEngine engine = this.service.z.k();
        // Both engine checks run before the engine's component or queue is touched.
        engine.checkThread();
        engine.checkState();
        ContextComponent component = engine.getComponent();
        PlayServicesChecker googleApiAvailability = PlayServicesChecker.instance;
        Context context = component.getContext();
        int availability = googleApiAvailability.checkAvailability(context, 12451000);
        IBundleCallback callback = this.bundleCallback;
        // A zero result from checkAvailability is treated as available.
        if (availability == 0) {
            engine.enqueue(new DeliverEventRunnable(engine, this.event, this.eventName, callback));
            return;
        }
        engine.logger().warning.log("Not bundling data. Service unavailable or out of date");
        // Answering with an empty array still completes the callback when bundling is skipped.
        engine.getComponent().sendBytes(callback, new byte[0]);
    }
}
