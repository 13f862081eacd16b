/*
 * Deferred job whose behavior is fixed at construction by an integer code: 0 does nothing, 1 marks
 * the default country code as reported, 2 requests a storage usage report, and any other value
 * calls MicController.noopError.
 */
package sg.cymeza.voicechat;

import android.app.Application;

import sg.cymeza.voicechat.apm.plugins.boot.BootStat;
import sg.dalvadex.live.room.controllers.micconnect.MicController;

/**
 * Runs one of several deferred tasks, selected by {@code action}.
 */
public final class DelayedInitTask implements Runnable {

    public final int action;

    public DelayedInitTask(int action) {
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                break;
            case 1:
                Application appCtx = AppGlobals.appContext;
                CountryCodeUtil.defaultCdReported = true;
                break;
            case 2:
                BootStat bootStat = ApmEventReporter.bootStat;
                // Any throwable from the storage report is swallowed, so the thread running this
                // task is never disrupted by it.
                try {
                    StorageReporter.InstanceHolder.instance.reportStorageUsage(true);
                } catch (Throwable t) {
                    // ignored
                }
                break;
            default:
                MicController.noopError();
                break;
        }
    }
}
