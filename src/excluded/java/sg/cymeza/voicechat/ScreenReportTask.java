/*
 * Runs one of two deferred jobs chosen by the type code given at construction. Type 0 sends a
 * current-screen record to a measurement service. Any other type hands a task to a listener held
 * by a dispatcher. Target and payload are plain Objects whose real types depend on that code, so a
 * mismatched pair fails with ClassCastException only when run.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import android.os.RemoteException;

public final class ScreenReportTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public ScreenReportTask(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        Object obj2 = this.payload;
        switch (i) {
            // The listener is read and called while holding the dispatcher's lock; when it is null
            // the task is dropped.
            default:
                synchronized (((SafeCallbackDispatcher) obj).lock) {
                    StringDataListener listener = ((SafeCallbackDispatcher) obj).listener;
                    if (listener != null) {
                        listener.onData((Task) obj2);
                    }
                }
                break;
            case 0:
                MeasurementEngine measurementEngine = (MeasurementEngine) obj;
                AppMeasurementService appMeasurementService = measurementEngine.service;
                // Without a connected service the failure is only logged and nothing is retried.
                if (appMeasurementService == null) {
                    measurementEngine.getLog().error.log("Failed to send current screen to service");
                } else {
                    try {
                        KeyValueRecord keyValueRecord = (KeyValueRecord) obj2;
                        // A null record is still sent, as expiry 0 with null key and value.
                        if (keyValueRecord == null) {
                            appMeasurementService.recordTimedEvent(0L, null, null, measurementEngine.getContext().getPackageName());
                        } else {
                            appMeasurementService.recordTimedEvent(keyValueRecord.expiryMillis, keyValueRecord.key, keyValueRecord.value, measurementEngine.getContext().getPackageName());
                        }
                        // Reached only when the remote call returns without a RemoteException.
                        measurementEngine.onServiceCallCompleted();
                    } catch (RemoteException e) {
                        measurementEngine.getLog().error.logWithCause(e, "Failed to send current screen to the service");
                    }
                }
                break;
        }
    }
}
