/*
 * Turns each batch send ack into a removeSendAsync call on the owning BatchSender, passing the
 * request sequence id, timestamp, a reason code, the per-message results and the result extras.
 * Null acks are only logged.
 */
package sg.ixvalin.sdk.message.service;

import sg.ixvalin.sdk.message.service.protocol.PCS_BatchMessageFromUserAck;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.svcapi.PushCallBack;

/** The batch ack (PCS_BatchMessageFromUserAck) push callback that BatchSender registers on its connection. */
class BatchSenderListener extends PushCallBack<PCS_BatchMessageFromUserAck> {
   final BatchSender this$0;

   public BatchSenderListener(BatchSender sender) {
      this.this$0 = sender;
   }

   @Override
   public void onPush(PCS_BatchMessageFromUserAck ack) {
      if (null == ack) {
         YYLog.error("imsdk-message", "PCS_BatchMessageFromUserAck is null");
      } else {
         BatchSender sender = this.this$0;
         YYLog.info("imsdk-message", "BatchSender, BatchSender.removeSend ack normal " + ack.toString());
         int reason;
         int resCode;
         // If any per-message result is 201, the ack is only logged and nothing is removed for
         // this reqSeqid.
         if (ack.results.size() > 0 && ack.results.values().contains(201)) {
            YYLog.info("imsdk-message", "BatchSender, server is processing reqSeq is " + ack.reqSeqid);
         } else {
            resCode = ack.resCode;
            reason = 0;
            // Only resCode 400 sets reason 3; 200 and every other code leave it at 0. Every code
            // except 200 is also logged as a warning.
            if (200 != resCode) {
               if (400 == resCode) {
                  reason = 3;
               }
               YYLog.warn("imsdk-message", "BatchSender, BatchSender#handleMessageFromUserAck reqSeq is " + ack.reqSeqid + " resCode is " + ack.resCode);
            }

         sender.removeSendAsync(ack.reqSeqid, ack.timestamp, reason, ack.results, ack.resultExts);
         }
      }
   }
}
