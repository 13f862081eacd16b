/*
 * Reads a config value for MEASUREMENT_KEY and publishes it through the shared AtomicReference,
 * then notifies on that reference so a thread blocked in wait() on it can resume.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicReference;

public final class MeasurementValueFetcher implements Runnable {
    public final com.google.android.gms.measurement.internal.u appMeasurement;
    public final AtomicReference resultRef;

    public MeasurementValueFetcher(com.google.android.gms.measurement.internal.u appMeasurement, AtomicReference resultRef) {
        this.appMeasurement = appMeasurement;
        this.resultRef = resultRef;
    }

    @Override
    public void run() {
        synchronized (this.resultRef) {
            // notify needs the reference's monitor, hence the synchronized block; the finally
            // still notifies if the lookup throws, leaving the reference at its previous value.
            try {
                this.resultRef.set(this.appMeasurement.x().getConfigValue(this.appMeasurement.e().n(), ConfigKeys2.MEASUREMENT_KEY));
            } finally {
                // wakes the thread waiting on the reference
                this.resultRef.notify();
            }
        }
    }
}
