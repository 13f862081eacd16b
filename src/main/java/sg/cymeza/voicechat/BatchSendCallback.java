/*
 * Declares one callback that receives a batch send's failure flag, result code, per-id results and
 * the message.
 */
package sg.cymeza.voicechat;

import java.util.Map;

import sg.ixvalin.sdk.message.datatype.ImBatchMessage;
import sg.ixvalin.sdk.message.datatype.SendBatchMessageResult;

/**
 * 批量发送消息回调
 */
public interface BatchSendCallback {

    void onBatchSent(boolean isSendFailed, int sendResult, Map<Long, SendBatchMessageResult> infos, ImBatchMessage message);

}
