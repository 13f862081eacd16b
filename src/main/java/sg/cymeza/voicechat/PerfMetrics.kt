/*
 * Collects performance metrics as string pairs in insertion order. recordJavaMemory stores the
 * used Java heap in KiB under the key plus "_java_mem".
 */
package sg.cymeza.voicechat

object PerfMetrics {
    @JvmField
    val metrics = LinkedHashMap<String, String>()

    @JvmStatic
    fun putMetric(key: String, value: String) {
        // For example, key "start" with prefix "cold" becomes "start_cold". Putting the same key
        // again overwrites the value but keeps its original position.
        val fullKey = if (keyPrefix.length > 0) key + "_" + keyPrefix else key
        metrics.put(fullKey, value)
    }

    @JvmField
    var keyPrefix = ""

    @JvmStatic
    fun recordJavaMemory(key: String) {
        val runtime = Runtime.getRuntime()
        // Used heap is total minus free, divided by 1024 with integer division. For example,
        // 5,000,000 bytes used gives "4882".
        putMetric("${key}_java_mem", ((runtime.totalMemory() - runtime.freeMemory()) / 1024).toString())
    }
}
