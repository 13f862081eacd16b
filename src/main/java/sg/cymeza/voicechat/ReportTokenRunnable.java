/*
 * Reports the given token type when other token records changed, or when at least 12 hours
 * separate now from the stored "token_report_ts". The timestamp is refreshed before the report is
 * sent.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public final class ReportTokenRunnable implements Runnable {
    public final boolean otherTokenNeedReport;
    public final int tokenType;

    public ReportTokenRunnable(boolean otherTokenNeedReport, int tokenType) {
        this.otherTokenNeedReport = otherTokenNeedReport;
        this.tokenType = tokenType;
    }

    @Override
    public final void run() {
        Context context = AppContextHolder2.appContext;
        long lastReportTs = PrefsProvider.get("hamosdk_push").getLong("token_report_ts", 0L);
        boolean needReport = this.otherTokenNeedReport;
        // Math.abs makes a clock moved back also count: a stored time 13 hours in the future
        // triggers a report.
        if (needReport || Math.abs(System.currentTimeMillis() - lastReportTs) >= TimeUnit.HOURS.toMillis(12L)) {
            Log.i("hamo-push", "needReportToken, otherTokenNeedReport:" + needReport + ",ts:" + lastReportTs);
            TokenRefresher.setReportTimestamp(System.currentTimeMillis());
            TokenStore.report(this.tokenType, false, 0);
        }
    }
}
