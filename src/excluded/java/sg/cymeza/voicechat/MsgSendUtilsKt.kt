/*
 * Suspending helpers for sending batched text messages with time limits. sendBatchTextMsgSuspend
 * wraps the batch send in a 25 second timeout that falls back to a failure pair.
 * makeTypeAndAdditionParam first reads the message-origin cache on SingleThread.dispatcher, then
 * queries only the uncached uids, then rereads the cache on that same dispatcher.
 */
package sg.cymeza.voicechat

import android.text.format.DateUtils
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

suspend fun sendBatchTextMsgSuspend(liveRoomType: Byte, uidBatch: String, sendMetas: List<SendTextMeta>, targetUids: List<Int>, sendToOther: Boolean): Any? {
    AppLog.info("MsgSendUtilsKt", "#sendBatchTextMsgSuspend sendMetas=${sendMetas.joinToString { it.toString() }} $uidBatch")
    // On timeout the caller gets Pair(false, empty map) instead of null, so the result never
    // depends on whether the send finished in time.
    return withTimeoutOrNull(25000L) {
        sendBatchTextMsg(liveRoomType, uidBatch, sendMetas, targetUids, sendToOther)
    } ?: run {
        AppLog.error("MsgSendUtilsKt", "#sendBatchTextMsgSuspend fallbackIfTimeout")
        Pair(false, LinkedHashMap<Int, String?>())
    }
}

val requestCounter = AtomicInteger(0)

/**
 * Pairs every uid with requestCode and its cached MsgOrigin; a uid that is still unresolved after
 * the lookup keeps a null origin.
 */
suspend fun Collection<Int>.makeTypeAndAdditionParam(requestCode: Byte): HashMap<Int, Pair<Byte, MsgOrigin?>> {
    val ret = HashMap<Int, Pair<Byte, MsgOrigin?>>(size)
    val imUidSet = ArrayList<Int>()
    withContext(SingleThread.dispatcher) {
        // An exception here is swallowed, so ret can hold only the uids handled before the
        // failure.
        runCatching {
            onEachIndexed { _, uid ->
                // 只读缓存，缓存里没有才发rpc
                if (!MsgOrigin.isHardcode(uid) && RoomMsgManager.instance().findMsgOriginCache(uid) == null) {
                    imUidSet.add(uid)
                }
                ret[uid] = requestCode to RoomMsgManager.instance().findMsgOriginCache(uid)
            }
        }
    }

    if (imUidSet.isEmpty()) {
        return ret
    }
    val size = imUidSet.size
    // If the relation query takes more than 10 seconds, only an error is logged and the method
    // goes on with whatever the cache holds.
    withTimeoutOrNull((10 * DateUtils.SECOND_IN_MILLIS)) {
        // 阻塞发送RPC查询imUid，直至有结果回调
        msgUidRelation(size, imUidSet)
    }.also {
        if (it == null) {
            AppLog.error("MsgSendUtilsKt", "#makeTypeAndAdditionParam batch Relation timeout uidCount=$size")
        }
    }

    // The lookup is expected to fill the RoomMsgManager cache, so the queued uids are read again
    // to overwrite their earlier null entries.
    withContext(SingleThread.dispatcher) {
        // 刷新RoomMsgManager缓存的imUid的值
        imUidSet.forEach {
            ret[it] = requestCode to RoomMsgManager.instance().findMsgOriginCache(it)
        }
    }

    return ret
}
