/*
 * Forwards a StaticsInfo record to the shared StatReporter3 instance through reportEvent, always
 * passing true as the second argument.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.StaticsInfo;

public final class StatsReporter {

    public static void report(StaticsInfo staticsInfo) {
        StatReporter3 reporter = StatReporter3.getInstance();
        reporter.reportEvent(staticsInfo, true);
    }

    public static final class ReporterHolder {
    }
}
