/*
 * Kotlin Function0 that, when invoked, posts a ReportFlushTask wrapping this function, and so its
 * StatsReportManager, to BackgroundExecutor and returns null.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class ReportFlushFunction implements Function0 {
    public final StatsReportManager manager;

    public ReportFlushFunction(StatsReportManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        BackgroundExecutor.post(new ReportFlushTask(this));
        return null;
    }
}
