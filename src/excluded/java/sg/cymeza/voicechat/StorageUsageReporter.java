/*
 * On each move to background with a report pending, schedules one storage usage collection five
 * seconds later on the shared scheduler and clears the pending flag.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.TimeUnit;

public final class StorageUsageReporter extends ActivityTracker3 {
    public final StorageUsagePlugin state;

    public StorageUsageReporter(StorageUsagePlugin storageUsagePlugin) {
        this.state = storageUsagePlugin;
    }

    @Override
    public final void onBackground() {
        StorageUsagePlugin state = this.state;
        if (state.pendingReport) {
            ApmExecutors.getScheduler().schedule(new Runnable() {
                @Override
                public final void run() {
                    StorageUsageCollector2 collector = new StorageUsageCollector2(StorageUsageReporter.this.state, StorageUsageReporter.this.state.config);
                    ThreadUtils.runTask("StorageUsageReporter", new StartupTask8(collector), 23);
                }
            }, 5L, TimeUnit.SECONDS);
            // The flag is cleared when the task is scheduled, not when it runs, so repeated
            // background events during the delay queue only one report.
            state.pendingReport = false;
        }
    }
}
