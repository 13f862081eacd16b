/*
 * Reports one statistics event after it was deferred to this task. An event whose id is in
 * reportedKeys is dropped with a warning. Before the SDK is ready, the event is handed to
 * HamoStatisManager.cacheOrReport. After that, once checkAndFillParam accepts it, it goes to every
 * registered listener and then to sdkConfig, when that is set.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class ReportEventTask implements Runnable {
    public final HamoStatisManager eventManager;
    public final String eventId;
    public final HashMap params;
    public final boolean immediate;
    public final int priority;

    public ReportEventTask(HamoStatisManager eventManager, String eventId, HashMap params, boolean immediate, int priority) {
        this.eventManager = eventManager;
        this.eventId = eventId;
        this.params = params;
        this.immediate = immediate;
        this.priority = priority;
    }

    @Override
    public final void run() {
        if (this.eventManager.reportedKeys.contains(this.eventId)) {
            ReportLog.warn("reportGeneralEventDefer but this event is disabled, eventId = " + this.eventId);
            return;
        }
        if (!this.eventManager.sdkReady) {
            HamoStatisManager.cacheOrReport(this.eventManager, this.eventId, this.params, this.immediate, this.priority, true);
        } else if (HamoStatisManager.checkAndFillParam(this.eventManager, this.eventId, this.params)) {
            for (EventListener2 listener : this.eventManager.listeners) {
                listener.onEvent(this.eventId, this.params);
            }
            StatsManager reporter = this.eventManager.sdkConfig;
            if (reporter != null) {
                // Listeners are notified before the event is recorded, so they see the parameters
                // as filled by checkAndFillParam.
                reporter.recordEvent(this.eventId, this.params, true, this.immediate, this.priority, false);
            }
        }
    }
}
