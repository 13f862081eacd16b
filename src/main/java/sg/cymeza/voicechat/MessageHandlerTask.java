/*
 * Handles one push message off the receiving thread: it measures the delay since receipt, builds a
 * MessageRecord, reports receipt, then checks the push database for an equal record. Only when
 * none is found and the insert succeeds is the message handed to the shared sender.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedHashSet;

import sg.cymeza.voicechat.sdk.push.UidWrapper;

// Stores a received push message unless it already exists, then delivers it.
public final class MessageHandlerTask implements Runnable {
    public final long receivedAt;
    public final DecodableMessage message;
    public final Context context;

    public MessageHandlerTask(long receivedAt, DecodableMessage message, Context context) {
        this.receivedAt = receivedAt;
        this.message = message;
        this.context = context;
    }

    @Override
    public final void run() {
        // elapsedRealtime is monotonic, so wall-clock changes do not skew the latency; abs keeps
        // it non-negative.
        long latencyMs = Math.abs(SystemClock.elapsedRealtime() - this.receivedAt);
        // Seconds since the epoch, used for both time fields of the record.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        // The push channel is the record's origin and the message id its sequence number.
        MessageRecord record = new MessageRecord(this.message.kindId, this.message.type, this.message.subType,
                timestamp, timestamp, this.message.msgId, this.message.key);

        Context context = this.context;
        UidWrapper uid = CameraUtils2.getUidWrapper(context);
        PushStatHelper.reportPushReceived(uid, record, latencyMs);

        LinkedHashSet likeRecords = new LinkedHashSet();
        likeRecords.add(record);
        // The query is given a one-element set holding just this record.
        Iterator existing = PushMsgDbUtil.INSTANCE.queryExistingMessages(context, uid, likeRecords).iterator();

        while (existing.hasNext()) {
            // A duplicate is decided by MessageRecord.equals, not by the query returning
            // something.
            if (((MessageRecord) existing.next()).equals(record)) {
                AppLog.info("hamo-push", "[receive] >> PushDownstreamManager#handleMessage, " + record + " exist, return.");
                return;
            }
        }

        // A failed insert drops the message without delivering it.
        if (PushMsgDbUtil.INSTANCE.insertPushMessage(context, uid, record)) {
            AppContextHolder2.getInstance().sender.deliver(this.message, true, false);
        }
    }
}
