/*
 * Runs one of two deferred jobs, chosen by kind. A nonzero kind passes a finished task's value to
 * the holder's listener while holding the holder's lock. Kind 0 reads app metadata from the
 * measurement service's metadata provider and queues an AppInstanceIdTask for the bundle callback
 * on the provider's worker.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class DeferredTask5 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    
    public DeferredTask5(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public final void run() {
        // For any nonzero kind, target must be a ServiceHolder3 and argument a Task, or the casts
        // throw.
        if (kind != 0) {
            var self = (ServiceHolder3) target;
            var cb = (Task) argument;
            // The listener is read under the lock, so it cannot change between the null check and
            // the call; with no listener the value is dropped.
            synchronized (self.lock) {
                var listener = self.listener;
                if (listener != null) {
                    listener.onSuccess(cb.getValue());
                }
                return;
            }
        }
        
        var self = (AppMeasurementDynamiteService) target;
        var cb = (IBundleCallback) argument;
        var metadata = self.z.getMetadataProvider();
        // Both checks run before getAppMetadata, so kind 0 needs the provider's worker thread and
        // an initialized provider.
        metadata.checkOnWorkerThread();
        metadata.checkInitialized();
        var appMetadata = metadata.getAppMetadata(false);
        AppInstanceIdTask task = new AppInstanceIdTask(metadata, appMetadata, cb);
        metadata.runOnWorker(task);
        
    }
}
