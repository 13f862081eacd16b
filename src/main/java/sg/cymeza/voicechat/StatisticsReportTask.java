/*
 * Reports one statistics event. While the manager is launched but its SDK is not ready, the event
 * goes into BasicStatMmapCache. Otherwise it is filled with base info from the application context
 * and handed to a StatReportTask2 on the stat scheduler.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.BaseStaticsInfo;
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.GeneralBaseStaticsInfo;

public final class StatisticsReportTask implements Runnable {
    public final HamoStatisManager manager;
    public final BaseStaticsInfo info;
    public final boolean reportNow;
    public final Context context;

    public StatisticsReportTask(HamoStatisManager manager, GeneralBaseStaticsInfo info, boolean flag, Context context) {
        this.manager = manager;
        this.info = info;
        this.reportNow = flag;
        this.context = context;
    }

    @Override
    public final void run() {
        // The state is checked once without the lock, to skip locking in the common case, then
        // again under the manager's lock, because sdkReady or the launch state may change in
        // between.
        if (this.manager.isLaunched() && !this.manager.sdkReady) {
            HamoStatisManager manager = this.manager;
            BaseStaticsInfo info = this.info;
            boolean reportNow = this.reportNow;
            synchronized (manager) {
                if (manager.isLaunched() && !manager.sdkReady) {
                    BasicStatMmapCache mmapCache = BasicStatMmapCache.getInstance();
                    // The event is only stored in the cache here; nothing in this task sends it
                    // later.
                    mmapCache.addToCache(info, true, reportNow);
                } else {
                    // Ready, or no longer launched, since the check above: run again to report.
                    StatTaskScheduler.submit(this);
                }
            }
        } else {
            Context context = this.context.getApplicationContext();
            HamoStatisManager manager = this.manager;
            BaseStaticsInfo info = this.info;
            // The base fields must be filled before the report task is created, because that task
            // reads them when it runs.
            StaticsInfoHelper.fillBaseStaticsInfo(context, info, ChatSettingsHolder.getFactory());
            boolean reportNow = this.reportNow;

            StatReportTask2 statReportTask = new StatReportTask2(manager, info, reportNow);
            StatTaskScheduler.submit(statReportTask);
        }
    }
}
