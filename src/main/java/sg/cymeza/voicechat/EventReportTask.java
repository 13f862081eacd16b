/*
 * Reports one event through HamoStatisManager when run. Events whose id is in reportedKeys are
 * dropped with an error log. Before the SDK is ready, events go to cacheOrReport. Events that fail
 * checkAndFillParam are dropped. Otherwise each listener is notified, then the event is recorded
 * through sdkConfig.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class EventReportTask implements Runnable {
    public final HamoStatisManager manager;
    public final String eventId;
    public final HashMap params;
    public final int flags;
    public final boolean recordFlag;

    public EventReportTask(HamoStatisManager hamoStatisManager, String eventId, HashMap params, int flags) {
        this.manager = hamoStatisManager;
        this.eventId = eventId;
        this.params = params;
        this.flags = flags;
        // The only constructor fixes this flag at false, so the value passed to recordEvent is
        // always false.
        this.recordFlag = false;
    }

    @Override
    public final void run() {
        if (this.manager.reportedKeys.contains(this.eventId)) {
            AppLog2.logError("HamoStatisSDK", "reportGeneralEventImmediately but this event is disabled, eventId = " + this.eventId);
            return;
        }
        if (!this.manager.sdkReady) {
            // This path skips the parameter check and the listeners.
            HamoStatisManager.cacheOrReport(this.manager, this.eventId, this.params, false, this.flags, false);
            return;
        }
        if (!HamoStatisManager.checkAndFillParam(this.manager, this.eventId, this.params)) {
            // This one event id only gets an extra error log; every failing event is dropped the
            // same way.
            if (this.eventId.equals("010106001")) {
                AppLog2.logError("HamoStatisSDK", "ReportCurrentPage not report");
            }
            return;
        }
        for (EventListener2 eventListener : this.manager.listeners) {
            eventListener.onEvent(this.eventId, this.params);
        }
        StatsManager statsManager = this.manager.sdkConfig;
        String id = this.eventId;
        HashMap eventParams = this.params;
        int eventFlags = this.flags;
        boolean flag = this.recordFlag;
        // A null sdkConfig means listeners were still notified but nothing is recorded.
        if (statsManager != null) {
            statsManager.recordEvent(id, eventParams, false, false, eventFlags, flag);
        }
    }
}
