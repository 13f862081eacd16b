/*
 * Records one step of a send-message funnel. The task finds the funnel id for the (chatType,
 * msgId) pair in the helper's map, then gets the tracker for that id from the statistics hub. It
 * appends a timed step to the tracker's model and tags the step with the message and read
 * statuses. A missing id or a missing hub only logs an error.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.libcommonstatistics.funnel.FunnelModel;
import sg.cymeza.voicechat.libcommonstatistics.funnel.FunnelStep;

public final class SendMsgFunnelTask implements Runnable {

    public final SendMsgFunnelStatHelper helper;

    public final int chatType;

    public final long msgId;

    public final int stepId;

    public final int msgStatus;

    public final int readStatus;

    public SendMsgFunnelTask(SendMsgFunnelStatHelper sendMsgFunnelStatHelper, int chatType, long msgId, int stepId, int msgStatus, int readStatus) {
        this.helper = sendMsgFunnelStatHelper;
        this.chatType = chatType;
        this.msgId = msgId;
        this.stepId = stepId;
        this.msgStatus = msgStatus;
        this.readStatus = readStatus;
    }

    @Override
    public final void run() {
        // The chat type and message id together form the key, so the same msgId in different chat
        // types gives separate funnels.
        ValuePair<Integer, Long> funnelKey = new ValuePair<>(this.chatType, this.msgId);
        Long funnelId;
        // A key mapped to a null value also ends up as null and is logged as missing.
        if (this.helper.funnelIdMap.containsKey(funnelKey)) {
            funnelId = (Long) this.helper.funnelIdMap.get(funnelKey);
        } else {
            funnelId = null;
        }
        if (funnelId != null) {
            long id = funnelId.longValue();
            StatisticsHub hub = this.helper.statHelper;
            if (hub != null) {
                // The tracker is looked up by the decimal string form of the funnel id.
                FunnelStatReporter reporter = hub.getTracker("" + id);
                FunnelModel model = reporter.model;
                ElapsedClock clock = reporter.clock;
                // Both the current time and the elapsed time come from the tracker's own clock,
                // and the same elapsed value goes into the step and the append call.
                long now = clock.now();
                long elapsed = clock.getElapsed();
                FunnelStep element = FunnelStatReporter.createStep(this.stepId, elapsed);
                model.appendStep$libcommonstatistics_release(element, now, elapsed);
                // The extras are added to the same step object after it has been appended, and the
                // statuses are stored as strings, for example msgStatus 2 becomes "2".
                element.putExtra("flowMsgStatus", "" + this.msgStatus).putExtra("flowReadMsgStatus", "" + this.readStatus);
                return;
            }
            AppLog.error("SendMsgFunnelStatHelperInUi", "commonStatisticsInUI is null, init failed");
            return;
        }
        AppLog.error("SendMsgFunnelStatHelperInUi", "markSendMsgFunnelWithStep error, funnelKey is not exist, key= " + funnelKey);
    }
}
