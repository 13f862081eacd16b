/*
 * Builds and sends a stat report. The report data is created lazily. report() adds whether any
 * activity is running and the shared reportSource value, then sends the data under a fixed event
 * id.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;

public final class StatReporter2 {
    /**
     * Static, so every instance reports the same source; it is -10 until changed.
     */
    public static int reportSource = -10;
    public GNStatReportWrapper wrapper;

    @Override
    public final String toString() {
        return getReportData().toString();
    }

    public final void report() {
        StatsReporter3 reportData = getReportData();
        // "1" when any activity is running, otherwise "0".
        reportData.putData("isApplicationVisible", CompatBaseActivity.hasRunningActivities() ? "1" : "0");
        reportData.putData("report_live_from", "" + reportSource);
        StatReporterKt.reportStat(reportData, "050101109");
    }

    /**
     * Creates the wrapper on first use and reuses it afterwards. There is no locking, so
     * concurrent first calls may each create one.
     */
    public final StatsReporter3 getReportData() {
        if (this.wrapper == null) {
            this.wrapper = CaptureStatsProvider.create(HamoStatisManager.SingletonHolder.INSTANCE);
        }
        return this.wrapper;
    }
}
