/*
 * Sends one text message to many targets. It turns the ids into a typed map, splits the entries
 * into chunks of 100 and sends each chunk in its own coroutine. It then merges the per-chunk
 * results, logs the outcome and calls the callback.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.sendBatchTextMsgCoroutine(
    list: Collection<Long>,
    chatType: Byte,
    msgContent: String,
    callback: Ref.ObjectRef<SendCallback?>,
    originType: Byte,
    isVisible: Boolean,
) {
    val map = makeTypeAndAdditionParam(list, chatType)
    val batchResult = ArrayList<Any>()
    // 每 100 条一批并发发送
    val awaitAll = map.entries.chunked(100)
        .map {
            async {
                sendBatchTextMsgSuspend(
                    chatType = originType,
                    msgContent = msgContent,
                    entries = it,
                    batchResult = batchResult,
                    isVisible = isVisible
                )
            }
        }.awaitAll()
    // True only when every chunk reports success in the first element of its pair. For example,
    // 250 targets give chunks of 100, 100 and 50, and one failed chunk makes this false and the
    // logged failure count 1.
    val allSucceeded = awaitAll.all { it.first }
    val results = mutableMapOf<Long, Pair<Byte, Byte>>()
    awaitAll.forEach {
        results.putAll(it.second)
    }
    YYLog.info(
        "MsgSendUtilsKt",
        "#sendBatchTextMsg $allSucceeded $msgContent ${awaitAll.count { !it.first }} ${callback.element}"
    )
    // This runs whether or not the chunks succeeded, and is skipped only when the callback element
    // is null.
    callback.element?.onComplete()
}
