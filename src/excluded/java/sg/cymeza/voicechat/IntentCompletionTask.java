/*
 * When run, asks the owner's worker whether startId lets it stop and, only then, logs completion
 * and passes the stored intent to that worker.
 */
package sg.cymeza.voicechat;

import android.content.Intent;

public final class IntentCompletionTask implements Runnable {
    public Intent intent;
    public SdkLogger service;
    public int startId;
    public ServiceHolder2 owner;

    @Override
    public final void run() {
        ServiceHolder2 owner = this.owner;
        JobHandler worker = (JobHandler) owner.worker;
        int startId = this.startId;
        if (worker.shouldStop(startId)) {
            service.debugLogger.logWithId(startId, "Local AppMeasurementService processed last upload request. StartId");
            owner.getService().debugLogger.logMessage("Completed wakeful intent.");
            worker.onHandleIntent(this.intent);
        }
    }
}
