/*
 * Handles a lost measurement service connection: after engine.checkMainThread() it clears the
 * engine's service reference, logs a warning with the service's component name and asks the engine
 * to reconnect.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;

public final class ServiceDisconnectTask implements Runnable {

    public final MeasurementHost host;

    public ServiceDisconnectTask(MeasurementHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        MeasurementHost host = this.host;
        MeasurementEngine engine = host.engine;
        ComponentName componentName = new ComponentName(host.engine.getContext(), "com.google.android.gms.measurement.AppMeasurementService");
        engine.checkMainThread();
        // When the reference is already null the run does nothing, so a repeated disconnect
        // doesn't trigger a second reconnect.
        if (engine.measurementService != null) {
            engine.measurementService = null;
            engine.getLogger().warnLogger.warn(componentName, "Disconnected from device MeasurementService");
            engine.checkMainThread();
            engine.reconnect();
        }
    }
}
