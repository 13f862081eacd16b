/*
 * Records one visit to a page, with its start, middle and end times, the neighbouring page lists
 * and up to three memory reports. It flattens all of these into a string map.
 */
package sg.cymeza.voicechat

class PageVisit(
    val page: String,
    val startTime: Long
) : MapConvertible {
    var midSpan: MemoryStatsReport? = null
    var midTime: Long = 0
    var endTime: Long = 0
    var beforePages: List<String>? = null
    var afterPages: List<String>? = null
    var startSpan: MemoryStatsReport? = null
    var endSpan: MemoryStatsReport? = null

    /**
     * Times are always written, as 0 when unset; page lists appear only when non-null, using
     * List.toString(), e.g. "[a, b]".
     */
    override fun toMap(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        result["page"] = this.page
        result["start_time"] = this.startTime.toString()
        result["end_time"] = this.endTime.toString()
        result["mid_time"] = this.midTime.toString()
        if (this.beforePages != null) {
            result["before_pages"] = this.beforePages.toString()
        }
        if (this.afterPages != null) {
            result["after_pages"] = this.afterPages.toString()
        }
        putSpan(result, "start", this.startSpan)
        putSpan(result, "mid", this.midSpan)
        putSpan(result, "end", this.endSpan)
        return result
    }

    companion object {
        /**
         * Each report key is prefixed, so a key k from startSpan becomes start_k; a null span adds
         * nothing.
         */
        @JvmStatic
        fun putSpan(map: MutableMap<String, String>, prefix: String, span: MemoryStatsReport?) {
            if (span != null) {
                for ((key, value) in span.toMap()) {
                    map["${prefix}_${key}"] = value
                }
            }
        }
    }
}
