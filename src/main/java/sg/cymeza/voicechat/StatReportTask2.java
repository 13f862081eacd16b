/*
 * Runnable that reports one statistics event. While the manager is launched but its SDK is not yet
 * ready, it caches the event instead.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.BaseStaticsInfo;

public final class StatReportTask2 implements Runnable {
    public final HamoStatisManager owner;
    public final boolean isUrgent;
    public final BaseStaticsInfo statInfo;

    public StatReportTask2(HamoStatisManager owner, BaseStaticsInfo statInfo, boolean isUrgent) {
        this.owner = owner;
        this.statInfo = statInfo;
        this.isUrgent = isUrgent;
    }

    public final void run() {
        // The first check runs without a lock. Only the not-ready case takes the manager's
        // monitor, and the check is repeated there before caching.
        if (!this.owner.isLaunched() || this.owner.sdkReady) {
            StatReporter3.getInstance().reportEvent(this.statInfo, this.isUrgent);
        } else {
            final HamoStatisManager manager = this.owner;
            final BaseStaticsInfo info = this.statInfo;
            final boolean urgent = this.isUrgent;
            synchronized(manager) {
                if (manager.isLaunched() && !manager.sdkReady) {
                    // The urgent flag is kept on the cached entry, and the second argument is
                    // always false here.
                    BasicStatMmapCache.getInstance().addToCache(info, false, urgent);
                } else {
                    StatReporter3.getInstance().reportEvent(info, urgent);
                }
            }
        }
    }
}
