/*
 * Handles one single-message send ack per push; a null ack is logged and dropped. Otherwise the
 * short resCode selects a reason byte in the switch. Every handled case passes the ack's
 * sendSeqId, timestamp and resFlag on unchanged, together with the reason and the original
 * resCode, to the owning MessageSender. Code 201 posts nothing, and any code not listed posts
 * reason 4 and logs a warning.
 */
package sg.ixvalin.sdk.message.service;

import sg.ixvalin.sdk.message.service.protocol.PCS_MessageFromUserAck;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.svcapi.PushCallBack;

/**
 * The ack (PCS_MessageFromUserAck) push callback that MessageSender registers on its connection.
 * Maps a single-message send ack result code to a reason code and posts it through postSendResult.
 */
class SenderListener extends PushCallBack<PCS_MessageFromUserAck> {
    /**
     * The MessageSender that all results from this callback are posted to.
     */
    final MessageSender this$0;

    public SenderListener(MessageSender sender) {
        this.this$0 = sender;
    }

    @Override
    public void onPush(PCS_MessageFromUserAck ack) {
        if (null == ack) {
            YYLog.error("imsdk-message", "PCS_MessageFromUserAck is null");
        } else {
            MessageSender sender = this.this$0;
            YYLog.info("imsdk-message", "Sender, MsgSender.removeSend ack normal " + ack.toString());
            // Passed on unchanged, so the receiver sees the server code next to the mapped reason.
            short resCode = ack.resCode;
            long timestamp;
            long sendSeqId;
            long resFlag;
            byte reason;
            // Several codes share a reason, so the reason alone does not identify the code: 306,
            // 320 and 321 give 20. 322, 1310, 1312 and the default give 4. 323 and 1313 give 36,
            // 324 and 1314 give 35, and 325 and 1311 give 34.
            switch(resCode) {
                // Both 200 and 202 map to reason 3.
                case 200:
                case 202:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 3;
                    break;
                // Returns before postSendResult, so this ack posts no result for its sendSeqId.
                case 201:
                    return;
                // 301 to 305 map to reasons 9, 10, 13, 14 and 15 in turn.
                case 301:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 9;
                    break;
                case 302:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 10;
                    break;
                case 303:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 13;
                    break;
                case 304:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 14;
                    break;
                case 305:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 15;
                    break;
                case 306:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 20;
                    break;
                // 310 and 311 map in reverse order, to 19 and 18.
                case 310:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 19;
                    break;
                case 311:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 18;
                    break;
                case 313:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 21;
                    break;
                case 314:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 22;
                    break;
                case 315:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 40;
                    break;
                case 320:
                case 321:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 20;
                    break;
                // 322 gets reason 4, the same value the default branch posts for unknown codes.
                case 322:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 4;
                    break;
                case 323:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 36;
                    break;
                case 324:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 35;
                    break;
                case 325:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 34;
                    break;
                case 332:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 42;
                    break;
                // 400, 401, 402 and 405 map to 16, 17, 23 and 41.
                case 400:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 16;
                    break;
                case 401:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 17;
                    break;
                case 402:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 23;
                    break;
                case 405:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 41;
                    break;
                // 601, 602 and 610 map to 44, 45 and 46.
                case 601:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 44;
                    break;
                case 602:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 45;
                    break;
                case 610:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 46;
                    break;
                // 1301 to 1309 map to 43 and then 24 to 29 in order. 1310 to 1314 reuse the
                // reasons of 322 to 325.
                case 1301:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 43;
                    break;
                case 1302:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 24;
                    break;
                case 1303:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 25;
                    break;
                case 1304:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 26;
                    break;
                case 1307:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 27;
                    break;
                case 1308:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 28;
                    break;
                case 1309:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 29;
                    break;
                case 1310:
                case 1312:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 4;
                    break;
                case 1311:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 34;
                    break;
                case 1313:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 36;
                    break;
                case 1314:
                    sendSeqId = ack.sendSeqId;
                    timestamp = ack.timestamp;
                    resFlag = ack.resFlag;
                    reason = 35;
                    break;
                // Unlisted codes still post a result, with reason 4 and the raw resCode, before
                // the warning. For example, resCode 999 posts (sendSeqId, 4, timestamp, 999,
                // resFlag).
                default:
                    sender.postSendResult(ack.sendSeqId, (byte)4, ack.timestamp, resCode, ack.resFlag);
                    YYLog.warn("imsdk-message", "Sender, MsgSender unrecognized send ack " + (int) ack.resCode);
                    return;
            }

            // Reached by every listed case except 201. For example, resCode 1311 posts reason 34
            // with code 1311 and the ack's own sequence id, timestamp and flag.
            sender.postSendResult(sendSeqId, reason, timestamp, resCode, resFlag);
        }
    }
}
