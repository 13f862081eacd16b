/*
 * Turns each ChannelListener callback into a counter update on a MmapCacheStats kept in
 * ProcessHolder's cache under the process id, so every reporter built for the same id adds to one
 * shared object. Callbacks are matched to counters by the code below, not by their names.
 * onUserJoined stores the remaining file figures and then, at a rate set by thresholdPercent,
 * sends a snapshot of all counters through AnalyticsHost.
 */
package sg.cymeza.voicechat

import kotlin.random.Random

class MmapCacheStatsReporter(
    processId: Int,
    val thresholdPercent: Int
) : ChannelListener {

    val stats: MmapCacheStats

    /**
     * The first reporter for a process id creates its stats with the holder's process name; later
     * reporters reuse that entry.
     */
    init {
        // 获取 ProcessHolder 的单例
        val holder = ProcessHolder.INSTANCE_LAZY.value

        val cache = holder.cache

        // 查找或创建 MmapCacheStats
        val statsLocal = cache.getOrPut(processId) {
            MmapCacheStats(processId, holder.processName)
        }

        stats = statsLocal
    }

    /**
     * Each call adds one to the file-number-exceed count and adds the argument to the exceed
     * delete size, so calls with 100 and 50 give count 2 and size 150.
     */
    override fun onTimeUpdated(time: Long) {
        stats.totalFileNumExceedCount++
        stats.totalFileNumExceedDeleteSize += time
    }

    override fun onReset() {
        stats.singleFileSizeExceedCnt++
    }

    /**
     * The remaining count and size are overwritten, not summed.
     */
    override fun onUserJoined(count: Int, size: Long) {
        stats.remainingFileCount = count
        stats.remainingFileSize = size
        // nextInt(100) yields 0 to 99, so a threshold of 30 reports for draws 0 to 29, about three
        // calls in ten; 0 or less never reports and 100 or more always does.
        if (Random.nextInt(100) < thresholdPercent) {
            ProcessHolder.INSTANCE_LAZY.value
            // Every counter is sent as a string, and nothing here resets them, so each report
            // carries the running totals since the stats were created; the total-size-exceed field
            // is always "0".
            AnalyticsHost.INSTANCE.reportEventDefer(
                "050121004",
                mapOf(
                    "event_type" to stats.eventType.toString(),
                    "process" to stats.process,
                    "total_file_count" to stats.totalFileCount.toString(),
                    "total_file_size" to stats.totalFileSize.toString(),
                    "single_file_size_exceed_cnt" to stats.singleFileSizeExceedCnt.toString(),
                    "total_file_num_exceed_count" to stats.totalFileNumExceedCount.toString(),
                    "total_file_num_exceed_delete_size" to stats.totalFileNumExceedDeleteSize.toString(),
                    "all_event_process_suc" to stats.allEventProcessSuc.toString(),
                    "partial_event_process_fail" to stats.partialEventProcessFail.toString(),
                    "err_mmap_cache_node_uri_mismatch" to stats.errMmapCacheNodeUriMismatch.toString(),
                    "err_mmap_cache_node_handle_err" to stats.errMmapCacheNodeHandleErr.toString(),
                    "err_mmap_cache_read_err" to stats.errMmapCacheReadErr.toString(),
                    "err_mmap_cache_event_uri_mismatch" to stats.errMmapCacheEventUriMismatch.toString(),
                    "err_mmap_cache_event_read_err" to stats.errMmapCacheEventReadErr.toString(),
                    "err_mmap_cache_node_crc_err" to stats.errMmapCacheNodeCrcErr.toString(),
                    "skip_process_suc_event" to stats.skipProcessSucEvent.toString(),
                    "process_event_suc" to stats.processEventSuc.toString(),
                    "write_event_count" to stats.writeEventCount.toString(),
                    "write_event_size" to stats.writeEventSize.toString(),
                    "read_file_count" to stats.readFileCount.toString(),
                    "read_file_total_size" to stats.readFileTotalSize.toString(),
                    "delete_file_count" to stats.deleteFileCount.toString(),
                    "delete_file_size" to stats.deleteFileSize.toString(),
                    "write_block_count" to stats.writeBlockCount.toString(),
                    "read_block_count" to stats.readBlockCount.toString(),
                    "size_growth_count" to stats.sizeGrowthCount.toString(),
                    "size_growth_needed_size" to stats.sizeGrowthNeededSize.toString(),
                    "size_growth_expand_size" to stats.sizeGrowthExpandSize.toString(),
                    "remaining_file_count" to stats.remainingFileCount.toString(),
                    "remaining_file_size" to stats.remainingFileSize.toString(),
                    "err_mmap_cache_open_file_err" to stats.errMmapCacheOpenFileErr.toString(),
                    "err_mmap_cache_delete_file_err" to stats.errMmapCacheDeleteFileErr.toString(),
                    "err_mmap_cache_write_file_err" to stats.errMmapCacheWriteFileErr.toString(),
                    "err_mmap_cache_resize_file_err" to stats.errMmapCacheResizeFileErr.toString(),
                    "err_mmap_cache_other_err" to stats.errMmapCacheOtherErr.toString(),
                    "err_mmap_cache_open_version_not_support_err" to stats.errMmapCacheOpenVersionNotSupportErr.toString(),
                    "file_open_suc_count" to stats.fileOpenSucCount.toString(),
                    "total_file_size_exceed_count" to 0.toString(),
                )
            )
        }
    }

    override fun onPrepared() {
        stats.writeBlockCount++
    }

    override fun onStart() {
        stats.fileOpenSucCount++
    }

    /**
     * The growth count rises by one per call while both sizes are running sums.
     */
    override fun onProgress(neededSize: Int, expandSize: Long) {
        stats.sizeGrowthCount++
        stats.sizeGrowthNeededSize += neededSize
        stats.sizeGrowthExpandSize += expandSize
    }

    override fun onTimeUpdate(size: Long) {
        stats.deleteFileCount++
        stats.deleteFileSize += size
    }

    override fun onPause() = Unit

    /**
     * Codes 1 to 11 each count against one specific error; any other code, including 0 and
     * negatives, counts as other. The exception itself is not kept.
     */
    override fun onError(type: Int, e: Exception) {
        when (type) {
            1 -> stats.errMmapCacheNodeUriMismatch++
            2 -> stats.errMmapCacheNodeHandleErr++
            3 -> stats.errMmapCacheReadErr++
            4 -> stats.errMmapCacheEventUriMismatch++
            5 -> stats.errMmapCacheEventReadErr++
            6 -> stats.errMmapCacheNodeCrcErr++
            7 -> stats.errMmapCacheWriteFileErr++
            8 -> stats.errMmapCacheOpenFileErr++
            9 -> stats.errMmapCacheDeleteFileErr++
            10 -> stats.errMmapCacheResizeFileErr++
            11 -> stats.errMmapCacheOpenVersionNotSupportErr++
            else -> stats.errMmapCacheOtherErr++
        }
    }

    /**
     * Total file count and size are overwritten on each call, unlike the running sums elsewhere.
     */
    override fun onSpeakingChanged(speakers: Int, size: Long) {
        stats.totalFileCount = speakers
        stats.totalFileSize = size
    }

    override fun onRetry(size: Int) {
        stats.writeEventCount++
        stats.writeEventSize += size
    }

    override fun onStop() {
        stats.readBlockCount++
    }

    override fun hideLoading() {
        stats.skipProcessSucEvent++
    }

    override fun showLoading() {
        stats.processEventSuc++
    }

    override fun onConnected() {
        stats.allEventProcessSuc++
    }

    /**
     * Each call counts one file read and adds its size to the read total.
     */
    override fun onConnectStatus(size: Int) {
        stats.readFileCount++
        stats.readFileTotalSize += size
    }

    override fun onDisconnected() {
        stats.partialEventProcessFail++
    }
}
