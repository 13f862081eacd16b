package sg.cymeza.voicechat;

import android.content.ContentValues;

import java.util.List;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/**
 * The stats of one insert of received messages, run on the stat thread: each received message's
 * funnel reaches its "stored" step, and the action messages of the batch are logged for uid.
 */
public final class StatReportTask implements Runnable {
    public final int uid;
    public final List<ImMessage> actionMessages;
    public final List<ContentValues> funnelValues;

    public StatReportTask(int uid, List<ImMessage> actionMessages, List<ContentValues> funnelValues) {
        this.uid = uid;
        this.actionMessages = actionMessages;
        this.funnelValues = funnelValues;
    }

    @Override
    public void run() {
        if (!this.funnelValues.isEmpty()) {
            new MarkFunnelStatRunnable(Tracer.InstanceHolder.INSTANCE,
                    this.funnelValues.toArray(new ContentValues[0])).run();
        }
        if (!this.actionMessages.isEmpty()) {
            StatLog.info("StatHelper", "received action messages uid=" + (this.uid & 0xffffffffL)
                    + ", count=" + this.actionMessages.size());
        }
    }
}
