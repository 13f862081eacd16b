/*
 * Runnable that does one of two jobs, chosen by mode. Any non-zero mode treats the target as a
 * failure-listener holder. Under the holder's lock it passes the task's exception to the listener,
 * if one is set. Mode 0 treats the target as the measurement engine and the payload as launch
 * data. If the engine has a bound service, it resets app data, marks the launch, sends queued data
 * and signals that the call is complete.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzo;

public final class TaskRunnable4 implements Runnable {

    public final int mode;
    public final Object target;
    public final Object payload;

    public TaskRunnable4(int mode, Object owner, Object payload) {
        this.mode = mode;
        this.target = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object payload;
        Object target;
        if (this.mode != 0) {
            synchronized (((FailureListenerHolder) this.target).lock) {
                IntegrityTokenListener listener = ((FailureListenerHolder) this.target).listener;
                if (listener != null) {
                    Exception e = ((Task) this.payload).getException();
                    Checks.checkNotNull(e);
                    listener.onFailure(e);
                }
            }
            return;
        }
        payload = this.payload;
        target = this.target;
        MeasurementEngine measurement = (MeasurementEngine) target;
        MeasurementServiceBinder service = measurement.service;
        // Without a bound service the launch data is logged as discarded and nothing is sent.
        if (service == null) {
            measurement.getLogger().error.log("Discarding data. Failed to send app launch");
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            } else {
                Checks.checkNotNull((zzo) payload);
                service.resetAppData((zzo) payload);
                ((MeasurementEngine) target).getLaunchState().markLaunched();
                ((MeasurementEngine) target).sendQueuedData(service, null, (zzo) payload);
                ((MeasurementEngine) target).onServiceCallComplete();
            }
        } catch (RemoteException e) {
            // If the service throws RemoteException, the remaining steps of the sequence are
            // skipped and the error is logged.
            measurement.getLogger().error.logWithValue(e, "Failed to send app launch to the service");
        }
    }
}
