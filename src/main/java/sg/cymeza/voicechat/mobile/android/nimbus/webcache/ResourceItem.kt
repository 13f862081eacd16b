/*
 * Records one resource fetched for a page: its page and resource URLs, whether it came from cache,
 * and the time spent. Network and processing error details are set after construction. Equality
 * and hashing cover only the four constructor fields. The annotation names ResourceGsonAdapter for
 * this type.
 */
package sg.cymeza.voicechat.mobile.android.nimbus.webcache

import sg.cymeza.voicechat.TypeAdapterRef

@TypeAdapterRef(ResourceGsonAdapter::class)
data class ResourceItem(
    val pageUrl: String,
    val resUrl: String,
    var isCache: Boolean = false,
    var spendTime: Long = 0,
) {

    companion object {
        /**
         * Starting values: netErrorCode begins at 200 and processErrorCode at 0 until something
         * assigns them.
         */
        const val DEFAULT_NET_CODE = 200
        const val DEFAULT_PROCESS_CODE = 0
    }

    var processErrorCode: Int = DEFAULT_PROCESS_CODE

    var netErrorCode: Int = DEFAULT_NET_CODE

    var processErrorMessage: String = ""

    var processErrorCause: String = ""

    /**
     * Error fields are ignored, so items that differ only in error details are equal. isCache and
     * spendTime are mutable, so changing them changes both equality and hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceItem) return false
        if (pageUrl != other.pageUrl || resUrl != other.resUrl ||
            isCache != other.isCache || spendTime != other.spendTime
        ) return false
        return true
    }

    override fun hashCode(): Int {
        var result = pageUrl.hashCode()
        result = 31 * result + resUrl.hashCode()
        result = 31 * result + (if (isCache) 1 else 0)
        result = 31 * result + spendTime.hashCode()
        return result
    }

    override fun toString(): String {
        return buildString {
            append("{ ")
            append("pageUrl: ")
            append(pageUrl)
            append(", resUrl: ")
            append(resUrl)
            append(", isCache: ")
            append(isCache)
            append(", spendTime: ")
            append(spendTime)
            append(" netErrorCode: ")
            append(netErrorCode)
            append(" processErrorMessage: ")
            append(processErrorMessage)
            append(" processErrorCause: ")
            append(processErrorCause)
            append(" }")
        }
    }

}
