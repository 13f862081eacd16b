/*
 * Collects per-image load statistics into CacheLoadStats entries. Entries are matched by activity
 * and, when reportByScene is true, also by scene. They are later flushed to the reporter listener
 * as flat string maps. addStat raises totalCount when a load is counted, and recordStat adds the
 * load's outcome, time, network type and error. When nothing matches, recordStat creates an entry
 * with totalCount 1, and createStatMessage, increaseCount and recordError serve as its helpers.
 * reportStats turns each entry belonging to the given activity into one map, adds current Fresco
 * memory-cache figures and removes the entry. The caller owns the list and passes the same one to
 * every call.
 */
package sg.cymeza.voicechat

import android.app.Activity
import com.facebook.drawee.backends.pipeline.Fresco
import java.util.Collections
import sg.cymeza.voicechat.fresco.stat.LoadType

abstract class FrescoStatReporter : ListenerRegistry {

    /**
     * Gets one parameter map per reported entry. When it is null, entries are still formatted and
     * removed from the list.
     */
    var reporter: OnDataReceivedListener? = null

    fun reportStats(activity: Activity, statMessageList: ArrayList<CacheLoadStats>, reportByScene: Boolean) {
        val name = activity.javaClass.simpleName
        if (statMessageList.isNotEmpty()) {
            val size = statMessageList.size
            AppLogger2.logInfo("FrescoStat")
            val iterator = statMessageList.iterator()
            while (iterator.hasNext()) {
                val statMessage = iterator.next()
                // Only entries for this activity's simple class name, or tagged "non-activity" or
                // "null", are reported. The rest stay in the list for a later call with their own
                // activity.
                if (name == statMessage.activity
                    || "non-activity" == statMessage.activity
                    || "null" == statMessage.activity
                ) {
                    // memUsage is the byte size of Fresco's bitmap cache plus its encoded cache,
                    // sampled at report time rather than at load time.
                    statMessage.memUsage =
                        (Fresco.getImagePipelineFactory().bitmapCountingMemoryCache.sizeInBytes
                                + Fresco.getImagePipelineFactory().encodedCountingMemoryCache.sizeInBytes).toLong()
                    statMessage.toString()
                    AppLogger2.logInfo("FrescoStat")
                    val paramsMap = HashMap<String, String>()
                    // With reportByScene the map is labelled by scene, otherwise by activity. A
                    // null label is left out of the map.
                    if (reportByScene) {
                        if (statMessage.scene != null) {
                            paramsMap["scene"] = statMessage.scene!!
                        }
                    } else {
                        if (statMessage.activity != null) {
                            paramsMap["activity"] = statMessage.activity!!
                        }
                    }
                    paramsMap["total_count"] = statMessage.totalCount.toString()
                    paramsMap["net_count"] = statMessage.netCount.toString()
                    paramsMap["disk_hit_count"] = statMessage.diskHitCount.toString()
                    paramsMap["memory_hit_count"] = statMessage.memoryHitCount.toString()
                    paramsMap["unknown_hit_count"] = statMessage.unknownHitCount.toString()
                    paramsMap["cancel_count"] = statMessage.cancelCount.toString()
                    paramsMap["fail_count"] = statMessage.failCount.toString()
                    // This is integer division: a totalTime of 900 over a totalCount of 3 gives
                    // "300", and any remainder is dropped. Entries built by addStat or
                    // createStatMessage start with totalCount 1.
                    paramsMap["avg_time"] = (statMessage.totalTime / statMessage.totalCount).toString()
                    val netTypeList = statMessage.netTypeMap
                    if (netTypeList.isNotEmpty()) {
                        val list = ArrayList(netTypeList.entries)
                        // The map holds netType ordinals as keys with their counts. net_type is
                        // the key that sorts first under EntryValueComparator.
                        Collections.sort(list, EntryValueComparator)
                        paramsMap["net_type"] = list[0].key
                    }
                    // Network averages need at least one network load, so zero network loads
                    // report "0" instead of dividing by zero.
                    if (statMessage.netCount != 0) {
                        paramsMap["net_avg_file_size"] =
                            (statMessage.totalNetFileSize / statMessage.netCount).toString()
                        paramsMap["net_avg_time"] =
                            (statMessage.totalNetTime / statMessage.netCount).toString()
                    } else {
                        paramsMap["net_avg_file_size"] = "0"
                        paramsMap["net_avg_time"] = "0"
                    }
                    // This is the size times 1000 over the download time. For example, 500000 and
                    // 2000 give "250000", which is size per second if the time is in milliseconds.
                    // A zero time gives "0".
                    paramsMap["net_avg_speed"] =
                        if (statMessage.totalDownloadTime != 0L) ((statMessage.totalNetFileSize * 1000) / statMessage.totalDownloadTime).toString() else "0"
                    paramsMap["mem_usage"] = statMessage.memUsage.toString()
                    paramsMap["net_fail"] = statMessage.netFail.toString()
                    paramsMap["net_avg_download_time"] =
                        if (statMessage.netCount > 0) (statMessage.totalDownloadTime / statMessage.netCount).toString() else "0"
                    val errorMap = statMessage.errorMap
                    if (errorMap != null && errorMap.isNotEmpty()) {
                        var index = 0
                        // Errors are ordered by ScoreComparator and numbered from 0. Because toMap
                        // keeps the list order, error_name_N, error_count_N and error_msg_N
                        // describe the same error. A missing message becomes an empty string.
                        val list = errorMap.toList().sortedWith(ScoreComparator())
                        for ((key, value) in list.toMap()) {
                            paramsMap["error_name_$index"] = key
                            paramsMap["error_count_$index"] = value.count.toString()
                            paramsMap["error_msg_$index"] = value.throwable?.message ?: ""
                            index += 1
                        }
                    }
                    paramsMap["mem_bitmap_count"] =
                        Fresco.getImagePipelineFactory().bitmapCountingMemoryCache.count.toString()
                    paramsMap["mem_bitmap_size"] =
                        Fresco.getImagePipelineFactory().bitmapCountingMemoryCache.sizeInBytes.toString()
                    // Entries in use are the cached ones not waiting in the eviction queue.
                    paramsMap["mem_bitmap_inuse_count"] =
                        Fresco.getImagePipelineFactory().bitmapCountingMemoryCache.let { it.count - it.evictionQueueCount }.toString()
                    paramsMap["mem_bitmap_inuse_size"] =
                        Fresco.getImagePipelineFactory().bitmapCountingMemoryCache.inUseSizeInBytes.toString()
                    paramsMap["mem_encoded_count"] =
                        Fresco.getImagePipelineFactory().encodedCountingMemoryCache.count.toString()
                    paramsMap["mem_encoded_size"] =
                        Fresco.getImagePipelineFactory().encodedCountingMemoryCache.sizeInBytes.toString()
                    paramsMap["mem_encoded_inuse_count"] =
                        Fresco.getImagePipelineFactory().encodedCountingMemoryCache.let { it.count - it.evictionQueueCount }.toString()
                    paramsMap["mem_encoded_inuse_size"] =
                        Fresco.getImagePipelineFactory().encodedCountingMemoryCache.inUseSizeInBytes.toString()
                    // maxMemory is the heap limit the runtime may grow to, not the memory
                    // currently in use.
                    paramsMap["mem_app_size"] = Runtime.getRuntime().maxMemory().toString()
                    reporter?.onDataReceived(paramsMap)
                    // Removing through the iterator lets the loop drop reported entries while
                    // walking the list. Removing from the list directly would throw
                    // ConcurrentModificationException.
                    iterator.remove()
                }
            }
        }
    }

    companion object {
        /**
         * Counts one load. Every matching entry gets totalCount + 1. With no match, or with an
         * empty list, a new entry is appended with totalCount 1 and the stat's activity and scene.
         * Without reportByScene, scene is ignored for matching but still stored on a new entry.
         */
        @JvmStatic
        fun addStat(stat: ImageLoadStats, statMessageList: ArrayList<CacheLoadStats>, reportByScene: Boolean) {
            val statMessage2: CacheLoadStats
            if (!statMessageList.isEmpty()) {
                var isMissed = true
                // The loop does not stop at the first match, so every matching entry is
                // incremented.
                for (message in statMessageList) {
                    if (StringUtils.isEqual(stat.activity, message.activity, false)
                        && (!reportByScene || StringUtils.isEqual(stat.scene, message.scene, false))
                    ) {
                        message.totalCount += 1
                        isMissed = false
                    }
                }
                if (!isMissed) {
                    return
                }
                statMessage2 = CacheLoadStats()
                statMessage2.activity = stat.activity
                statMessage2.scene = stat.scene
            } else {
                statMessage2 = CacheLoadStats()
                statMessage2.activity = stat.activity
                statMessage2.scene = stat.scene
            }
            statMessage2.totalCount = 1
            statMessageList.add(statMessage2)
        }

        /**
         * Adds a load's outcome to every matching entry without changing totalCount. If nothing
         * matches, createStatMessage appends an entry that counts the load once. Cancellation wins
         * over failure. Only loads that were neither cancelled nor failed count as network, disk,
         * memory or unknown hits.
         */
        @JvmStatic
        fun recordStat(stat: ImageLoadStats, statMessageList: ArrayList<CacheLoadStats>, reportByScene: Boolean) {
            if (!statMessageList.isEmpty()) {
                var isMissed = true
                for (message in statMessageList) {
                    if (StringUtils.isEqual(stat.activity, message.activity, false)
                        && (!reportByScene || StringUtils.isEqual(stat.scene, message.scene, false))
                    ) {
                        when {
                            stat.cancelled -> {
                                message.cancelCount++
                            }
                            stat.failed -> {
                                message.failCount++
                                if (stat.loadType == LoadType.NET) {
                                    message.netFail++
                                }
                            }
                            else -> {
                                when (stat.loadType) {
                                    LoadType.NET -> {
                                        message.netCount++
                                        message.totalNetFileSize += stat.fileSize
                                        message.totalNetTime += stat.timeCost
                                        message.totalDownloadTime += stat.downloadTime
                                    }
                                    LoadType.DISK -> {
                                        message.diskHitCount++
                                    }
                                    LoadType.MEM -> {
                                        message.memoryHitCount++
                                    }
                                    else -> {
                                        message.unknownHitCount++
                                    }
                                }
                            }
                        }
                        // Time, network type and error are recorded for every outcome, including
                        // cancelled and failed loads, so avg_time covers all of them.
                        message.totalTime += stat.timeCost
                        increaseCount(stat.netType.ordinal.toString(), message.netTypeMap)
                        recordError(message.errorMap, stat.errorName, stat.exception)
                        val extraData = stat.extraMap
                        if (extraData != null && extraData.isNotEmpty()) {
                            val service = AppGlobals2.primaryService
                        }
                        isMissed = false
                    }
                }
                if (!isMissed) {
                    return
                }
            }
            createStatMessage(stat, statMessageList)
        }

        /**
         * Builds a one-load entry with totalCount 1. It follows recordStat's outcome rules but
         * sets the values instead of adding to them, then appends the entry to the list.
         */
        @JvmStatic
        fun createStatMessage(stat: ImageLoadStats, list: ArrayList<CacheLoadStats>) {
            val message = CacheLoadStats()
            message.activity = stat.activity
            message.scene = stat.scene
            message.totalCount = 1
            when {
                stat.cancelled -> {
                    message.cancelCount = 1
                }
                stat.failed -> {
                    message.failCount = 1
                    if (stat.loadType == LoadType.NET) {
                        message.netFail = 1
                    }
                }
                else -> {
                    when (stat.loadType) {
                        LoadType.NET -> {
                            message.netCount = 1
                            message.totalNetFileSize = stat.fileSize
                            message.totalNetTime = stat.timeCost
                            message.totalDownloadTime = stat.downloadTime
                        }
                        LoadType.DISK -> {
                            message.diskHitCount = 1
                        }
                        LoadType.MEM -> {
                            message.memoryHitCount = 1
                        }
                        else -> {
                            message.unknownHitCount = 1
                        }
                    }
                }
            }
            message.totalTime = stat.timeCost
            val netTypeMap = message.netTypeMap
            increaseCount(stat.netType.ordinal.toString(), netTypeMap)
            recordError(message.errorMap, stat.errorName, stat.exception)
            val extraData = stat.extraMap
            if (extraData != null && extraData.isNotEmpty()) {
                val service = AppGlobals2.primaryService
            }
            list.add(message)
        }

        /**
         * Adds one to the count under the key. An absent key, or one mapped to null, starts at 1.
         */
        @JvmStatic
        fun increaseCount(key: String, map: HashMap<String, Int>) {
            if (map.containsKey(key)) {
                val count = map[key]
                if (count != null) {
                    map[key] = count + 1
                } else {
                    map[key] = 1
                }
            } else {
                map[key] = 1
            }
        }

        /**
         * A null or empty error name records nothing. An existing error adds one to its count and
         * takes the new exception only when one is given, so an earlier throwable survives later
         * loads that have none. A new or null-valued entry starts at count 1 with the given
         * exception, which may be null.
         */
        @JvmStatic
        fun recordError(errorMap: HashMap<String, ErrorStat>, key: String?, exception: Throwable?) {
            if (key == null || key.isEmpty()) {
                return
            }
            if (errorMap.containsKey(key)) {
                val stat = errorMap[key]
                if (stat != null) {
                    stat.count = stat.count + 1
                    if (exception != null) {
                        stat.throwable = exception
                    }
                    return
                }
            }
            val stat = ErrorStat()
            stat.count = 1
            stat.throwable = exception
            errorMap[key] = stat
        }
    }
}
