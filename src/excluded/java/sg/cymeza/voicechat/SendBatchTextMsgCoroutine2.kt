/*
 * Suspends until a batch text message for several sessions is built and given to MessageSdk, and
 * resumes with (false, empty map) if building or sending fails. When the send starts, the
 * BatchMsgSendCallback holds the continuation and is responsible for resuming it; the same
 * callback is also added to callbackHolder.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import sg.ixvalin.sdk.message.datatype.ImBatchSession

suspend fun sendBatchTextMsgCoroutine2(
    sessions: List<Map.Entry<Long, Pair<Byte, Byte>>>,
    msgType: Byte,
    content: String,
    needSaveLocal: Boolean,
    callbackHolder: MutableList<BatchMsgSendCallback>
): Pair<Boolean, LinkedHashMap<Any, Any>> =
    suspendCancellableCoroutine { cont ->
        val imSessionList = ArrayList<ImBatchSession>(
            sessions.size
        )
        // Each entry maps a session id to a pair of bytes, and is copied in order into one
        // ImBatchSession.
        for (entry in sessions) {
            imSessionList.add(
                ImBatchSession(
                    entry.key,
                    entry.value.first,
                    entry.value.second
                )
            )
        }

        val batchMsg = MessageSdk.createBatchMessage(
            msgType,
            content,
            imSessionList
        )
        AppLog.info(
            "MsgSendUtilsKt",
            "#sendBatchTextMsgSuspend batchMsg=$batchMsg, mstTYpe = $msgType, needSaveLocal = $needSaveLocal"
        )

        // The isActive check stops a continuation that was already resumed or cancelled from being
        // resumed again.
        val resumeFailure: () -> Unit = {
            if (cont.isActive) {
                cont.resume(Pair(false, LinkedHashMap()))
            }
        }

        if (batchMsg == null) {
            // Building message failed, resume immediately.
            resumeFailure()
            return@suspendCancellableCoroutine
        }

        val callback = BatchMsgSendCallback(needSaveLocal, cont)
        callbackHolder.add(callback)
        val sent = MessageSdk.sendBatch(batchMsg, callback)
        AppLog.info("MsgSendUtilsKt", "#sendBatchTextMsgSuspend sent=$sent")
        if (!sent) {
            resumeFailure()
        }
    }
