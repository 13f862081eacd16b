/*
 * Caches an online flag per uid and fetches it from the server, pulling each uid at most once per
 * 2000 ms of elapsed realtime. Lists under 100 uids go out in one pull. Larger lists are pulled in
 * chunks of 100, one after another, and the uids each pull answered are collected. isOnline reads
 * only the cache, so a uid never fetched reads as offline. Both maps live in this object and are
 * shared by every caller.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import sg.dalvadex.live.protocol.online.PCS_FetchOnlineStatusReq
import sg.dalvadex.live.protocol.online.PCS_FetchOnlineStatusRes
import unnamed.CodeLog

object OnlineStatusManager {
    private val lastPullTimes = mutableMapOf<Int, Long>()

    // true = online
    private val onlineStatus = mutableMapOf<Int, Boolean>()

    fun isOnline(uid: Int): Boolean {
        return onlineStatus[uid] ?: false
    }

    private suspend fun pullStatus(uids: List<Int>): List<Int> {
        val now = SystemClock.elapsedRealtime()
        val toPull = uids.filter {
            // A uid never pulled uses 0 as its last time, so it passes the filter.
            val last = lastPullTimes[it] ?: 0L
            val diff = now - last
            if (diff >= 2000L) true else false
        }
        if (toPull.isEmpty()) {
            YYLog.info("OnlineStatusManager", "pullStatus all checked")
            return emptyList()
        }
        // Times are stamped before the request is sent, so a failed or null response still holds
        // those uids back for 2000 ms.
        toPull.forEach { lastPullTimes[it] = now }

        YYLog.info("OnlineStatusManager", "pullStatus uids=$toPull")
        val res = ProtoRequest3.Builder(PCS_FetchOnlineStatusReq::class, PCS_FetchOnlineStatusRes::class)
            .request { peerUids.addAll(toPull.map { it.toLong() }) }
            .build6()
            .sendForResult()
        if (res != null) {
            // 检查回包的code
            if (!StatusCodes.isSuccess(res.resCode)) {
                CodeLog.log(
                    "pull failed resCode=",
                    res.resCode,
                    "OnlineStatusManager"
                )
                return emptyList()
            }
            res.onlineStatus.forEach { (k, v) ->
                onlineStatus[k.toInt()] = v == 0.toByte() // == 0 说明 online
            }
            // Returns the uids present in the response, which can differ from the ones requested.
            val result = res.onlineStatus.keys.map { it.toInt() }
            YYLog.info("OnlineStatusManager", "pulled $result")
            return result
        } else {
            YYLog.info("OnlineStatusManager", "pull failed res=null")
            return emptyList()
        }
    }

    suspend fun fetchOnlineStatuses(uids: List<Int>): List<Int> {
        val result = mutableListOf<Int>()
        if (uids.size < 100) {
            return pullStatus(uids)
        } else {
            // For 250 uids this gives chunks of 100, 100 and 50.
            val pulls = uids.chunked(100)
            pulls.forEach { uid ->
                val received = pullStatus(uid)
                result.addAll(received)
            }
        }
        return result
    }
}
