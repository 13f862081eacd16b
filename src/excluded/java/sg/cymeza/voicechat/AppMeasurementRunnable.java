/*
 * Runs the L method on whatever object was placed in the public service field; that field must be
 * assigned before run() is called, or the call throws a NullPointerException.
 */
package sg.cymeza.voicechat;

public final class AppMeasurementRunnable implements Runnable {
    public com.google.android.gms.measurement.internal.u service;

    @Override
    public final void run() {
        this.service.L();
    }
}
