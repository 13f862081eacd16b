/*
 * Processes a batch of offline push notifications. Each notify becomes a MessageRecord according
 * to its sign type: plain payloads are parsed from the content text, and signed ones are decoded
 * into SignMessage, with receipt reported for each record. Records already stored for the user are
 * then filtered out, and the rest go to the handler's handleOfflineMessages along with the sign
 * messages and the set of records already present. When nothing remains to process, the task calls
 * OfflinePushHandler.scheduleOfflineNotify(true) instead.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import sg.cymeza.voicechat.sdk.push.UidWrapper;
import sg.cymeza.voicechat.sdk.push.database.datatype.SignMessage;
import sg.cymeza.voicechat.sdk.push.proto.OfflinePushHandler;
import sg.cymeza.voicechat.sdk.push.proto.PushProcessor;
import sg.cymeza.voicechat.sdk.push.proto.SinglePushNotify;

public final class OfflinePushTask implements Runnable {
    /**
     * Set to 101 and used for every record this task creates and every stat it reports.
     */
    public final int pushChannel;
    /**
     * elapsedRealtime reference; run reports the absolute difference from it as the delay for each
     * record.
     */
    public final long startTime;
    public final UidWrapper uid;
    public final List notifies;
    public final OfflinePushHandler processor;
    /**
     * Passed unchanged to handleOfflineMessages.
     */
    public final int flags;
    public OfflinePushTask(PushProcessor pushProcessor, Vector notifies, long startTime, UidWrapper uid, int flags) {
        this.processor = pushProcessor;
        this.notifies = notifies;
        this.startTime = startTime;
        this.uid = uid;
        this.pushChannel = 101;
        this.flags = flags;
    }

    @Override
    public void run() {
        OfflinePushHandler processor = this.processor;
        List notifies = this.notifies;
        if (!(notifies == null || notifies.isEmpty())) {
            // abs keeps the delay non-negative even if startTime is later than now.
            long elapsed = Math.abs(SystemClock.elapsedRealtime() - this.startTime);
            // Linked sets keep arrival order and merge records that compare equal.
            LinkedHashSet<MessageRecord> records = new LinkedHashSet<>();
            HashMap<Long, SignMessage> signMessages = new HashMap<>();
            for (SinglePushNotify pushNotify : (List<SinglePushNotify>) notifies) {
                // Recomputed for each notify from the handler's timeout in whole seconds, then
                // narrowed to int for the record.
                long serverTimeSeconds = processor.pushContext.getTimeout() / 1000L;
                byte signType = pushNotify.signType;
                MessageRecord messageRecord;
                // Sign type 0 is a text payload and 1 is a signed binary message. Any other value
                // is reported with stat code 9 and skipped.
                if (signType == 0) {
                    byte[] content = pushNotify.content;
                    if (content == null) {
                        YYLog.error("hamo-push", "handleOfflinePush error, pushNotify.content is null, continue.");
                        continue;
                    }
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    String str = new String(content);
                    PushPayload pushPayload = PushPayload.parse(str);
                    if (pushPayload == null) {
                        YYLog.error("hamo-push", "handleOfflinePush error, payload is null, continue.");
                        continue;
                    }
                    long seqId = pushPayload.getSeqid();
                    messageRecord = new MessageRecord(this.pushChannel, 0, pushPayload.pushId, pushNotify.sendtime, (int) serverTimeSeconds, seqId, str);
                } else if (signType == 1) {
                    SignMessage signMessage = SignMessage.fromBytes(pushNotify.content);
                    if (signMessage == null) {
                        YYLog.error("hamo-push", "handleOfflinePush error, signMessage is null, continue.");
                        continue;
                    }
                    messageRecord = new MessageRecord(this.pushChannel, signMessage.type, pushNotify.sendtime, (int) serverTimeSeconds, signMessage.msgId);
                    // Keyed by message id, so a later notify with the same id replaces the earlier
                    // entry.
                    signMessages.put(signMessage.msgId, signMessage);
                } else {
                    YYLog.error("hamo-push", "handleOfflinePush error, unknown sign type:" + (int) signType + ", continue.");
                    PushStatHelper.reportPushStat(9, this.uid, this.pushChannel, 0L, signType, 0, 0L, null);
                    continue;
                }
                PushStatHelper.reportPushReceived(this.uid, messageRecord, elapsed);
                records.add(messageRecord);
            }
            // If every notify was skipped, the set is empty and control falls through to the
            // reschedule at the end.
            if (!records.isEmpty()) {
                // A single query returns the subset of these records that the database already
                // holds for this user.
                Set existingMessages = PushMsgDbUtil.INSTANCE.queryExistingMessages(PushManager2.appContext, processor.pushContext.getUidWrapper(), records);
                // The handler receives a separate copy of the existing set, not the one used for
                // filtering here.
                LinkedHashSet existingCopy = new LinkedHashSet<>(existingMessages);
                LinkedHashSet<MessageRecord> newRecords = new LinkedHashSet<>();
                for (MessageRecord record : records) {
                    if (existingMessages.contains(record)) {
                        YYLog.info("hamo-push", "handleOfflinePush, type=" + record.type + ", subType=" + record.subType + " seqId=" + record.seq + " is exist, continue.");
                        continue;
                    }
                    newRecords.add(record);
                }
                String senderId = PushConfig.fcmSenderId;
                YYLog.debug("hamo-push", "not check offline notification message");
                // An empty set is passed as the checked-records argument.
                LinkedHashSet<MessageRecord> checkedRecords = new LinkedHashSet<>();
                // Returning here skips the reschedule; only the paths with nothing to process
                // reach scheduleOfflineNotify.
                this.processor.handleOfflineMessages(checkedRecords, newRecords, signMessages, existingCopy, this.notifies, this.flags);
                return;
            }
            YYLog.error("hamo-push", "handleOfflinePush error, messages is empty.");
            processor.getClass();
        } else {
            YYLog.info("hamo-push", "handleOfflinePush, response.pushNotify is empty.");
            processor.getClass();
        }
        OfflinePushHandler.scheduleOfflineNotify(true);
    }
}
