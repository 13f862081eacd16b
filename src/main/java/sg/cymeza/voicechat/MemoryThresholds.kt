package sg.cymeza.voicechat

/** Limits and options of the memory monitor: sampling intervals, leak thresholds and heap dump options. */
object MemoryThresholds {
    @JvmField
    var defaultBufferSize: Int = 1024 * 1024

    var foregroundIntervalMs: Long = 15_000L
    var backgroundIntervalMs: Long = 60_000L

    var maxHeapRatio: Double = 0.9
    var maxThreadCount: Int = 450
    var maxFdCount: Int = 1000

    /** Dump the heap from a forked child process so the app is not suspended. */
    var fork: Boolean = true

    /** Strip primitive arrays from the dump to shrink it. */
    var strip: Boolean = true

    var uploader: FileLoader? = null
}
