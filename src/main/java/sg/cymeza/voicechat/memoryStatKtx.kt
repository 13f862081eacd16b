package sg.cymeza.voicechat

/** Helpers of the memory stats: OOM kinds, sizes in megabytes and fail-safe reads. */

/** 0 for a Java heap OOM, 1 when a thread could not be created, 2 when file descriptors ran out, 3 otherwise. */
fun OutOfMemoryError.getOomType(): Int {
    val msg = message ?: return 3
    return when {
        msg.contains("pthread_create") -> 1
        msg.contains("Could not allocate JNI Env") || msg.contains("open files") -> 2
        msg.contains("Failed to allocate") || msg.contains("Java heap") -> 0
        else -> 3
    }
}

fun Long.megabytes(): Long = this / (1024L * 1024L)

inline fun <T> safe(default: T, block: () -> T): T =
    try {
        block()
    } catch (e: Exception) {
        default
    }
