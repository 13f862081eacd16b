/*
 * One Runnable class covers several deferred jobs, chosen by the id given at construction. The
 * jobs are a parcel red-point check, a toast, a boot statistics report, and a storage usage
 * report.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.work_manager.work.ReportAppStorageWorker;

public final class DelayedAction implements Runnable {
    public final int actionId;

    public DelayedAction(int actionId) {
        this.actionId = actionId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            case 0:
                // The red point is only computed when the user is not in their own room, or is in
                // a multi-live session. Otherwise nothing happens. Cached package lists are used
                // unless they are marked dirty.
                if (!RoomHelper.getSessionState().isMyRoom() || RoomHelper.getSessionState().isMultiLive()) {
                    if (!UserPackageCache.dirty) {
                        ParcelRedPointUtils.calculateHasRedPoint(UserPackageCache.vitemList, UserPackageCache.toolList, true);
                        return;
                    } else {
                        // Once the lists are refetched, the red point is computed from them as above.
                        UserPackageCache.refreshUserPackages(true, res -> ParcelRedPointUtils.calculateHasRedPoint(UserPackageCache.vitemList, UserPackageCache.toolList, true));
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                ToastUtils.showToast2(0, ResourceUtils.getString(R.string.ab5));
                return;
            case 2:
                ApmEventReporter.reportBootStat();
                return;
            // Any id other than 0, 1 or 2 lands here, for example 3 or -1.
            default:
                StorageReporter reporter = StorageReporter.InstanceHolder.instance;
                // getClass() throws NullPointerException if the shared instance is null, before
                // the report is attempted.
                reporter.getClass();
                if (!ApmStorageUsageConfig.apmStrategy) {
                    reporter.reportStorageUsage(false);
                    return;
                } else {
                    LogFacade.info("FileStorageReporter", "not report for use apm report strategy");
                    return;
                }
        }
    }
}
