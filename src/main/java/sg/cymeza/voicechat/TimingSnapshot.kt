package sg.cymeza.voicechat

/**
 * Heap figures taken at crash time, in bytes: Java heap total, free and max (startMs, endMs,
 * pauseMs), native heap size (resumeMs) and free native heap (totalMs).
 */
class TimingSnapshot(
    val startMs: Long,
    val endMs: Long,
    val pauseMs: Long,
    val resumeMs: Long,
    val totalMs: Long,
)
