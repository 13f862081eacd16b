/*
 * Refreshes live status for a batch of user ids: ids stamped within the last 2000 ms are skipped,
 * the rest are stamped and fetched in up to three concurrent chunks, and the merged map is emitted
 * to LiveStatusHelper.liveStatusCache. Returns Unit whether or not anything was fetched.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LiveStatusChecker(private val userIds: List<Int>) {

    suspend fun run(scope: CoroutineScope): Any? {
        val list = userIds
        YYLog.info("Chat#LiveStatusHelper", "startCheck ${list.size}")
        val curTime = SystemClock.elapsedRealtime()
        // An id absent from cachedStatusMap counts as stamped at time 0. Example: stamped at 10000
        // and checked at 11500, it is skipped; checked at 12000, it is requested.
        val reqIds = list.filter {
            val cacheTime = LiveStatusHelper.cachedStatusMap[it] ?: 0L
            curTime - cacheTime >= 2000L
        }
        val map = LinkedHashMap<Int, Map<String, String>>()
        if (reqIds.isEmpty()) {
            YYLog.debug("Chat#LiveStatusHelper", "startCheck ignore")
            return Unit
        }
        // Stamping before the fetch makes another call within 2000 ms skip these ids even while
        // this fetch is still running.
        reqIds.forEach {
            LiveStatusHelper.cachedStatusMap[it] = curTime
        }
        val firstChunk = mutableListOf<Int>()
        val secondChunk = mutableListOf<Int>()
        val thirdChunk = mutableListOf<Int>()
        // Chunks are filled from userIds by position: indexes 0–29 go first, 30–59 second, 60–89
        // third; later indexes match no branch.
        list.forEachIndexed { index, i ->
            when (index + 1) {
                in 0..30 -> {
                    firstChunk.add(i)
                }
                in 31..60 -> {
                    secondChunk.add(i)
                }
                in 61..90 -> {
                    thirdChunk.add(i)
                }
            }
        }
        val firstJob = scope.async { LiveStatusFirstChunkJob(firstChunk).run() }
        val secondJob = scope.async { LiveStatusSecondChunkJob(secondChunk).run() }
        val thirdJob = scope.async { LiveStatusThirdChunkJob(thirdChunk).run() }
        // Awaited in chunk order; a null result adds nothing, and on a repeated key the later
        // chunk's entry wins.
        firstJob.await()?.apply {
            map.putAll(this)
        }
        secondJob.await()?.apply {
            map.putAll(this)
        }
        thirdJob.await()?.apply {
            map.putAll(this)
        }
        YYLog.info("Chat#LiveStatusHelper", "startCheck finish $map")
        BaseViewModel.emitValue(LiveStatusHelper.liveStatusCache, map)
        return Unit
    }
}
