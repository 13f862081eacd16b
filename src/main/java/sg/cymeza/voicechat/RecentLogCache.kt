package sg.cymeza.voicechat

object RecentLogCache {

    // Ring buffer of 100 slots; the newest entry sits just below writeIndex.
    @JvmField
    val buffer = Array<String?>(100) { null }
    @JvmField
    var writeIndex = 0
    @JvmField
    val cache = LinkedHashMap<Int, String>()

    // Walks back from the newest entry until an empty slot or targetIndex; the result is oldest first.
    @JvmStatic
    fun collectHistory(targetIndex: Int): List<String> {
        // Indexes of 100 or more are rejected up front with an empty list.
        if (targetIndex >= 100) {
            return emptyList()
        }
        val result = mutableListOf<String>()
        val currentIndex = writeIndex
        // The newest slot is just below writeIndex, wrapping to 99 at 0; e.g. writeIndex 5 walks
        // 4..0, then 99..5.
        val startpos = if (currentIndex == 0) 99 else currentIndex - 1
        try {
            for (index in startpos downTo 0) {
                val logLine = buffer[index] ?: return result
                // The target slot itself is excluded from the result.
                if (index == targetIndex) return result
                result.add(logLine)
            }
            if (currentIndex != 0) {
                for (index in 99 downTo currentIndex) {
                    val logLine = buffer[index] ?: return result
                    if (index == targetIndex) return result
                    result.add(logLine)
                }
            }
        } finally {
            // Runs on early returns too, so callers always get oldest first.
            result.reverse()
        }
        return result
    }

}
