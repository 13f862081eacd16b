/*
 * Handles loss of the measurement service connection on the engine's worker thread. When the
 * engine still holds a service, it clears it, logs the component and calls onDisconnected. When
 * the service is already null the run does nothing, so repeated disconnects take effect once.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;

public final class ServiceDisconnectRunnable implements Runnable {
    public final ComponentName componentName;
    public final MeasurementServiceConnection connection;

    public ServiceDisconnectRunnable(MeasurementServiceConnection connection, ComponentName componentName) {
        this.connection = connection;
        this.componentName = componentName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MeasurementEngine engine = this.connection.engine;
        engine.checkOnWorkerThread();
        if (engine.service != null) {
            engine.service = null;
            engine.getLogger().debug.log(this.componentName, "Disconnected from device MeasurementService");
            engine.checkOnWorkerThread();
            engine.onDisconnected();
        }
    }
}
