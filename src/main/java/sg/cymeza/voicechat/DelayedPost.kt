/*
 * Value object for a post request, holding its url, optional body, headers and callback. equals
 * and hashCode both use all four fields, so two posts with equal fields count as the same key in
 * sets and maps.
 */
package sg.cymeza.voicechat

internal class DelayedPost internal constructor(
    val url: String,
    val body: String?,
    val headers: Map<String, String>?,
    val callback: DownloadCallback3?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DelayedPost) {
            return false
        }
        val post: DelayedPost = other
        return if (url != post.url) {
            false
        } else if (body != post.body) {
            false
        } else if (headers != post.headers) {
            false
        } else if (callback != post.callback) {
            false
        } else {
            true
        }
    }

    /**
     * Each field is chained with a multiplier of 31, and null fields count as 0. For example, a
     * post with only a url hashes to url.hashCode() * 29791 (31 cubed), wrapping on Int overflow.
     */
    override fun hashCode(): Int =
        (
            31 * (
                (
                    31 * (
                        31 * url.hashCode() + if (body != null) body.hashCode() else 0
                     )
                ) + (if (headers != null) headers.hashCode() else 0)
            )
        ) + if (callback != null) callback.hashCode() else 0

    /**
     * The printed labels PostDelay and header differ from the class and field names.
     */
    override fun toString(): String = "PostDelay(url=$url, body=$body, header=$headers, callback=$callback)"
}
