package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;

/** Creates the stat wrappers that collect key/value pairs and report them through HamoStatisManager. */
public final class CaptureStatsProvider {
    private CaptureStatsProvider() {
    }

    public static GNStatReportWrapper create(HamoStatisManager manager) {
        return new GNStatReportWrapper();
    }

    public static GNStatReportWrapper createWrapper(HamoStatisManager manager) {
        return create(manager);
    }
}
