/*
 * Handles one online push notification. It decodes the content either as a text payload (sign type
 * 0) or as a signed message (sign type 1), then builds a MessageRecord from it. Records already in
 * the push database are acked and dropped. New records are inserted, dispatched to listeners and
 * acked as an online push. Null content, an unknown sign type and an unparsable payload or message
 * end the run early, and only the first two send a stat report.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedHashSet;

import sg.cymeza.voicechat.sdk.push.UidWrapper;
import sg.cymeza.voicechat.sdk.push.database.datatype.SignMessage;
import sg.cymeza.voicechat.sdk.push.proto.OfflinePushHandler;
import sg.cymeza.voicechat.sdk.push.proto.PushProcessor;

public final class CommonOnlinePushNotifyTask implements Runnable {
   public final OfflinePushHandler processor;
   public final byte[] content;
   public final UidWrapper uid;
   public final int appId;
   public final int signType;
   public final long receiveTime;
   public final int channel;
   public final int status;

   public CommonOnlinePushNotifyTask(PushProcessor processor, byte[] content, UidWrapper uid, int signType, long receiveTime, int channel, int status) {
      this.processor = processor;
      this.content = content;
      this.uid = uid;
      // The app id is fixed at 100 whatever the caller passes, and the same constant is passed to
      // notifyMessage below.
      this.appId = 100;
      this.signType = signType;
      this.receiveTime = receiveTime;
      this.channel = channel;
      this.status = status;
   }

   @Override
   public final void run() {
      int appId = this.appId;
      UidWrapper uid = this.uid;
      int signType = this.signType;
      byte[] content = this.content;
      if(content == null) {
         YYLog.error("hamo-push", "handleCommonOnlinePushNotify notify.content is null.");
         PushStatHelper.reportPushStat(6, uid, appId, 0L, signType, 0, 0L, (String)null);
         return;
      }

      // Milliseconds between receipt and now on the elapsedRealtime clock. abs keeps the value
      // positive if receiveTime is later than now; for example, receiving at 5000 with now at 4800
      // gives 200.
      long localTime = Math.abs(SystemClock.elapsedRealtime() - this.receiveTime);
      OfflinePushHandler processor = this.processor;
      // getTimeout() is divided by 1000 and truncated, so 30500 gives 30. This one value fills
      // both time arguments of the record.
      int timestamp = (int)(processor.pushContext.getTimeout() / 1000L);
      SignMessage signMessage = null;
      MessageRecord msgRecord;
      if(signType == 0) {
         // Decoded with the platform default charset. The same string is both parsed and stored in
         // the record.
         String contentStr = new String(content);
         PushPayload payload = PushPayload.parse(contentStr);
         if(payload == null) {
            YYLog.error("hamo-push", "handleCommonOnlinePushNotify error, payload is null.");
            return;
         }

         long seqId = payload.getSeqid();
         int ownerUid = payload.pushId;
         msgRecord = new MessageRecord(this.appId, 0, ownerUid, timestamp, timestamp, seqId, contentStr);
      } else if(signType == 1) {
         signMessage = SignMessage.fromBytes(content);
         if(signMessage == null) {
            YYLog.error("hamo-push", "handleCommonOnlinePushNotify error, signMessage is null.");
            return;
         }

         int type = signMessage.type;
         long key = signMessage.msgId;
         // A signed message's record is built from the message's type and msgId, with no owner uid
         // or content string.
         msgRecord = new MessageRecord(this.appId, type, timestamp, timestamp, key);
      } else {
         NetworkCapabilityListener2.logMessage("handleCommonOnlinePushNotify error, unknown sign type:", signType, "hamo-push");
         PushStatHelper.reportPushStat(9, uid, appId, 0L, signType, 0, 0L, (String)null);
         return;
      }

      // Receipt is reported before the duplicate check, so duplicates are also counted as
      // received.
      PushStatHelper.reportPushReceived(uid, msgRecord, localTime);
      LinkedHashSet msgRecords = new LinkedHashSet<>();
      msgRecords.add(msgRecord);
      // The query starts from a set holding only this record, so the loop below only looks for an
      // equal stored entry.
      LinkedHashSet<MessageRecord> records = (LinkedHashSet<MessageRecord>)PushMsgDbUtil.INSTANCE.queryExistingMessages(PushManager2.appContext, uid, msgRecords);
      Iterator<MessageRecord> it = records.iterator();

      while(it.hasNext()) {
         MessageRecord r = it.next();
         // An equal stored record means this push was already handled. Only the stored copy is
         // acked, and nothing is inserted, dispatched or acked as online.
         if(r.equals(msgRecord)) {
            records = new LinkedHashSet<>();
            records.add(r);
            processor.ackPushMessages(records);
            YYLog.info("hamo-push", "handleCommonOnlinePushNotify seqId exist, return.");
            return;
         }
      }

      // The insert uses the context's uid wrapper, not this task's uid field.
      if(!PushMsgDbUtil.INSTANCE.insertPushMessage(PushManager2.appContext, processor.pushContext.getUidWrapper(), msgRecord)) {
         YYLog.error("hamo-push", "handleCommonOnlinePushNotify insertPushMsg error. ");
         // After a failed insert, text payloads stop here with no ack. Signed messages are still
         // dispatched and then acked below.
         if(signType != 1 || signMessage == null) {
            return;
         }
         OfflinePushHandler.notifyMessage(100, signMessage);
      } else if(signType == 0) {
         OfflinePushHandler.notifyPushRecord(msgRecord);
      } else if(signMessage != null) {
         String statStr = msgRecord.getStat();
         long seq = msgRecord.seq;
         PushStatHelper.reportPushStat(109, uid, msgRecord.origin, seq, msgRecord.type, msgRecord.subType, 0L, statStr);
         OfflinePushHandler.notifyMessage(100, signMessage);
      }

      // This is reached after a successful insert and after a failed insert of a signed message.
      // It echoes the notification's channel and status.
      this.processor.ackOnlinePushMessage(msgRecord.type, msgRecord.subType, this.channel, this.status, msgRecord.receiveTime, msgRecord.seq);
   }
}
