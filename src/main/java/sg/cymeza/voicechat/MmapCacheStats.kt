package sg.cymeza.voicechat

/** Counters of one event cache's mmap files in one process, reported by [MmapCacheStatsReporter]. */
class MmapCacheStats(val eventType: Int, val process: String) {
    var totalFileCount = 0
    var totalFileSize = 0L
    var singleFileSizeExceedCnt = 0
    var totalFileNumExceedCount = 0
    var totalFileNumExceedDeleteSize = 0L
    var allEventProcessSuc = 0
    var partialEventProcessFail = 0
    var errMmapCacheNodeUriMismatch = 0
    var errMmapCacheNodeHandleErr = 0
    var errMmapCacheReadErr = 0
    var errMmapCacheEventUriMismatch = 0
    var errMmapCacheEventReadErr = 0
    var errMmapCacheNodeCrcErr = 0
    var skipProcessSucEvent = 0
    var processEventSuc = 0
    var writeEventCount = 0
    var writeEventSize = 0L
    var readFileCount = 0
    var readFileTotalSize = 0L
    var deleteFileCount = 0
    var deleteFileSize = 0L
    var writeBlockCount = 0
    var readBlockCount = 0
    var sizeGrowthCount = 0
    var sizeGrowthNeededSize = 0L
    var sizeGrowthExpandSize = 0L
    var remainingFileCount = 0
    var remainingFileSize = 0L
    var errMmapCacheOpenFileErr = 0
    var errMmapCacheDeleteFileErr = 0
    var errMmapCacheWriteFileErr = 0
    var errMmapCacheResizeFileErr = 0
    var errMmapCacheOtherErr = 0
    var errMmapCacheOpenVersionNotSupportErr = 0
    var fileOpenSucCount = 0
}
