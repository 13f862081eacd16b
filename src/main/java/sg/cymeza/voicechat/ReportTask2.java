/*
 * Runs one round of daily reporting through a HamoStatisManager. Its sdkReady, isLaunched and
 * firstRun state decide which reports run and in what order.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class ReportTask2 implements Runnable {
    public final HamoStatisManager reporter;
    public final Context context;

    public ReportTask2(HamoStatisManager reporter, Context context) {
        this.reporter = reporter;
        this.context = context;
    }

    @Override
    public final void run() {
        // Before SDK init, only the cached default report and the stay-place report run, and only
        // once the manager reports it has launched. firstRun decides which of the two goes first.
        if (!this.reporter.sdkReady) {
            DeviceIdStore.logWarn("HamoStatisSDK", "report daily before sdk init!!");
            if (this.reporter.isLaunched()) {
                if (!this.reporter.firstRun) {
                    BasicStatMmapCache.getInstance().reportDefault();
                    this.reporter.reportStayPlace(false);
                } else {
                    this.reporter.reportStayPlace(false);
                    BasicStatMmapCache.getInstance().reportDefault();
                }
            }
        } else {
            // After init, firstRun puts the stay-place report before the daily report; otherwise
            // the stay-place report follows it.
            if (this.reporter.firstRun) {
                this.reporter.reportStayPlace(false);
                HamoStatisReporter monitor = this.reporter.networkMonitor;
                Context reportContext = this.context;
                // A null context falls back to the application context.
                if (null == this.context) {
                    reportContext = AppContext2.getContext();
                }

                monitor.reportDailyReport(reportContext, false);
            } else {
                HamoStatisReporter monitor = this.reporter.networkMonitor;
                Context reportContext = this.context;
                if (null == this.context) {
                    reportContext = AppContext2.getContext();
                }

                monitor.reportDailyReport(reportContext, false);
                this.reporter.reportStayPlace(false);
            }
        }
    }
}
