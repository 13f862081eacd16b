/*
 * Resumes a suspended batch text send when the IM SDK reports the batch result. Messages with
 * status 3 are retried if retryOnFailure is set. Sessions not in that status that have a send
 * result are collected into a per-chat result map, and the continuation gets the success flag with
 * that map.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImBatchMessage
import sg.ixvalin.sdk.message.datatype.SendBatchMessageResult

class ImBatchSendCallback(
    private val retryOnFailure: Boolean,
    continuation: ResultContinuationImpl<Pair<Boolean, Map<Long, SendBatchMsgResult?>?>>
) :
    BatchSendCallback {
    private val continuation: ResultContinuation<Pair<Boolean, Map<Long, SendBatchMsgResult?>?>> = continuation

    override fun onBatchSent(
        success: Boolean,
        resCode: Int,
        sendResults: Map<Long, SendBatchMessageResult>,
        msg: ImBatchMessage
    ) {
        YYLog.info("ImSdkDebugActivity", "#sendBatchTextMsgSuspend onSendMessagesResult $success $resCode $sendResults $msg")
        val retryMessages =
            msg.convertToNormalMessages().filter { it.status == 3.toByte() }
        if (retryMessages.isNotEmpty() && retryOnFailure) {
            // Retries go in groups of at most 100, so 250 messages make calls of 100, 100 and 50.
            retryMessages.chunked(100).forEach {
                MessageSdk.retryFailedMessages(it)
            }
        } else {
            YYLog.info("ImSdkDebugActivity", "#sendBatchTextMsgSuspend all message failed")
        }
        val batchSendResults =
            sendResults.entries.associate { it.key to it.value.resCode.toShort() }
        // Keeps session order; a chatId seen twice keeps the later session's result.
        val batchMsgResult = LinkedHashMap<Long, SendBatchMsgResult?>()
        msg.sessions.forEach {
            // The sendSeq must be present in sendResults, so sessions the SDK did not report are
            // left out of the map.
            if (it.status != 3.toByte() && sendResults.containsKey(it.sendSeq)) {
                sendResults[it.sendSeq]?.let { result ->
                    batchMsgResult[it.chatId] = SendBatchMsgResult(
                        it.status.toInt(),
                        result.bizCode,
                        result.bizDetails,
                        result.others
                    )
                }
            }
        }
        val pair = Pair(success, batchMsgResult)
        // Only resume while the waiting caller is still active
        if (isActive(continuation)) {
            continuation.resumeWith(Result.success(pair))
        }
    }
}
