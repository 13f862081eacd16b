/*
 * Keeps a map from integer ids to timestamps and removes entries older than three minutes. The
 * runnable reschedules itself on the background executor every 30 seconds while entries remain,
 * and stops once the map is empty.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import java.util.HashMap
import kotlin.math.abs

/**
 * 自动清理过期条目
 *
 * 条目存活、过期时间：[expireTime] 3分钟
 * 清理任务执行间隔：[cleanupInterval] 30秒
 */
object StaleEntryCleaner {

    // 条目的过期时间，3分钟
    private const val expireTime: Long = 3 * 60 * 1000

    // 清理任务，每30秒执行一次
    private const val cleanupInterval: Long = 30 * 1000

    @JvmField
    val timestamps = HashMap<Int, Long>()

    @JvmField
    var cleanupFuture: Subscription? = null

    @JvmField
    val cleanupRunnable: Runnable = object : Runnable {
        override fun run() {
            synchronized(timestamps) {
                val now = SystemClock.elapsedRealtime()
                val expired = timestamps
                    .filter { (_, time) -> abs((now - time).toDouble()) > expireTime }
                    .keys
                // filter returned a new map, so removing from timestamps here does not change the
                // key set being iterated.
                for (id in expired) {
                    timestamps.remove(id)
                }
            }
            // 如果没有条目，则停止清理任务，节省资源
            if (timestamps.isEmpty()) return
            // 持续执行，直到表中条目清空
            cleanupFuture = AppExecutors.instance().schedule(TaskType.BACKGROUND, cleanupInterval, this)
        }
    }
}
